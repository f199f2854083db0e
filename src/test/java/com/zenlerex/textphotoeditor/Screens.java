package com.zenlerex.textphotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person would: tap, wait for a grid, hand over a picked image. */
class Screens {

    static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the grid's loading dialog is gone. */
    static RecyclerView loadedGrid(Activity activity) throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.collectionData);
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return grid;
    }

    static View item(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bitmap that an ImageView shows. */
    static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    static void tapLoadedItem(Activity activity, int position) throws InterruptedException {
        tap(item(loadedGrid(activity), position));
    }

    /** A PNG of one colour, as a picker hands it over. */
    static Uri picked(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        return Uri.fromFile(file);
    }
}
