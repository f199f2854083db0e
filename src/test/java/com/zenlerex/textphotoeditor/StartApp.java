package com.zenlerex.textphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenlerex.textphotoeditor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The app's start here, where Robolectric is its host: launches MainActivity as Android does and
 * writes a picture of its screen to target/editor.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream stream = new FileOutputStream("target/editor.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("The editor's screen: target/editor.png");
    }
}
