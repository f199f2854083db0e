/*
 * Robolectric tests for the collage flow. Each test starts the editor, opens the collage screen
 * through the menu, and builds CollageActivity from the intent the editor started. Results are
 * passed between activities by hand through their shadows: the picker and crop results go into the
 * collage, and the collage's result goes back to the editor under the original start intent.
 * Permission state is set on the shadow application and the shadow package manager.
 */
package com.zenlerex.textphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenlerex.textphotoeditor.activities.CollageActivity;
import com.zenlerex.textphotoeditor.activities.CropImageActivity;
import com.zenlerex.textphotoeditor.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.zenlerex.textphotoeditor.Screens.picked;
import static com.zenlerex.textphotoeditor.Screens.shown;
import static com.zenlerex.textphotoeditor.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage screen, started from the editor's menu. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    private MainActivity editor;
    /**
     * Kept so a later test can deliver the collage's result back to the editor under this start's
     * request code.
     */
    private ShadowActivity.IntentForResult collageStart;

    @Before
    public void start() {
        editor = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Robolectric does not launch the started activity, so the collage is built from the intent
     * the editor recorded.
     */
    private CollageActivity openCollage() {
        tap(editor.findViewById(R.id.menu));
        tap(editor.findViewById(R.id.make_collage));
        collageStart = shadowOf(editor).getNextStartedActivityForResult();
        return Robolectric.buildActivity(CollageActivity.class, collageStart.intent).setup().get();
    }

    /**
     * Descends through first children from the canvas until it reaches a Button. Every view on
     * that path must be a ViewGroup with at least one child, or the cast or getChildAt fails.
     */
    private static Button firstSlot(CollageActivity collage) {
        View view = collage.findViewById(R.id.canvas);
        while (!(view instanceof Button)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (Button) view;
    }

    /** The arrangement of a collage layout's slots, e.g. "1(B0(BB))". */
    private static String shape(View view) {
        if (view instanceof Button) {
            return "B";
        }
        // getOrientation gives LinearLayout's constant, 0 for horizontal and 1 for vertical. Any
        // non-Button view reached here must be a LinearLayout.
        StringBuilder shape = new StringBuilder(((LinearLayout) view).getOrientation() + "(");
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            shape.append(shape(((ViewGroup) view).getChildAt(i)));
        }
        return shape.append(")").toString();
    }

    @Test
    public void collageFilledFromAPickedAndCroppedImageBecomesThePicture() throws Exception {
        CollageActivity collage = openCollage();
        // MainActivity handles request code 2 in the same branch as a picked background, so the
        // collage result replaces the picture.
        assertEquals(2, collageStart.requestCode);
        // Starting the collage leaves no menu screen on the editor's back stack.
        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        // The permission is granted in advance, so a slot tap goes straight to the picker instead
        // of the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Button slot = firstSlot(collage);
        tap(slot);
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(60, 60, Color.GREEN)));
        ShadowActivity.IntentForResult crop = shadowOf(collage).getNextStartedActivityForResult();
        // The picked image is not used directly; it goes to the crop screen under request code 3.
        assertEquals(3, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        tap(cropper.findViewById(R.id.done));
        // The cropper's actual result code and intent are passed to the collage, just as Android
        // would deliver them.
        shadowOf(collage).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Once filled, a slot loses its label and shows the cropped image as its background.
        assertEquals("", slot.getText().toString());
        assertEquals(Color.GREEN, ((BitmapDrawable) slot.getBackground()).getBitmap().getPixel(5, 5));

        tap(collage.findViewById(R.id.done));
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        // The collage saves the finished collage to this path in its cache.
        File image = new File(collage.getCacheDir(), "images/image.png");
        assertEquals(image.getPath(), shadowOf(collage).getResultIntent().getData().getPath());
        assertTrue(collage.isFinishing());

        // The editor receives the result under collageStart.intent, so request code 2 applies. The
        // green collage becomes the picture, and its centre pixel is checked.
        shadowOf(editor).receiveResult(collageStart.intent, Activity.RESULT_OK, shadowOf(collage).getResultIntent());
        Bitmap picture = shown(editor.findViewById(R.id.pictureImage));
        assertEquals(Color.GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void eachThumbnailSwitchesTheCanvasToItsLayout() {
        CollageActivity collage = openCollage();
        ViewGroup canvas = (ViewGroup) collage.findViewById(R.id.canvas);
        int[] thumbnails = {R.id.collage1, R.id.collage2, R.id.collage3, R.id.collage4, R.id.collage5, R.id.collage6,
                R.id.collage7, R.id.collage8, R.id.collage9, R.id.collage10, R.id.collage11, R.id.collage12,
                R.id.collage13, R.id.collage14};
        int[] layouts = {R.layout.collage1, R.layout.collage2, R.layout.collage3, R.layout.collage4, R.layout.collage5,
                R.layout.collage6, R.layout.collage7, R.layout.collage8, R.layout.collage9, R.layout.collage10,
                R.layout.collage11, R.layout.collage12, R.layout.collage13, R.layout.collage14};
        for (int i = 0; i < thumbnails.length; i++) {
            View before = canvas.getChildAt(0);
            tap(collage.findViewById(thumbnails[i]));
            assertEquals(1, canvas.getChildCount());
            assertNotSame(before, canvas.getChildAt(0));
            assertEquals(shape(View.inflate(collage, layouts[i], null)), shape(canvas.getChildAt(0)));
        }
    }

    @Test
    public void aSlotTapAsksForTheGalleryPermissionAndOnlyAGrantOpensThePicker() {
        CollageActivity collage = openCollage();
        tap(firstSlot(collage));
        ShadowActivity.PermissionsRequest request = shadowOf(collage).getLastRequestedPermission();
        assertEquals(61, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // This clears earlier starts, so the null check below sees only what the denial started.
        shadowOf(collage).clearNextStartedActivities();

        collage.onRequestPermissionsResult(61, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(collage).getNextStartedActivity());

        // The grant is also recorded on the application, so the permission state matches the
        // result array passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        collage.onRequestPermissionsResult(61, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(11, shadowOf(collage).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void whereARationaleIsDueItsOkAsksAndItsCancelKeepsTheScreen() {
        CollageActivity collage = openCollage();
        shadowOf(collage.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        tap(firstSlot(collage));
        assertNull(shadowOf(collage).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(collage.isFinishing());

        tap(firstSlot(collage));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(61, shadowOf(collage).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theAdShowsOnLoadOnlyWhenIsAdShowIsPassedOnAsTrue() {
        assertEquals(View.GONE, openCollage().findViewById(R.id.adView).getVisibility());
        editor = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isAdShow", true)).setup().get();
        assertEquals(View.VISIBLE, openCollage().findViewById(R.id.adView).getVisibility());
    }
}
