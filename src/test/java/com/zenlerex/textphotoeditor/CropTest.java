/*
 * Robolectric test that starts CropImageActivity with a uniformly coloured picked image and
 * presses Done. It then decodes the returned Uri and checks that the image has the crop
 * rectangle's size and the source colour.
 */
package com.zenlerex.textphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.provider.MediaStore;

import com.edmodo.cropper.CropImageView;
import com.zenlerex.textphotoeditor.activities.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenlerex.textphotoeditor.Screens.picked;
import static com.zenlerex.textphotoeditor.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The crop screen, as the collage screen starts it with a picked image. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Test
    public void doneReturnsTheCroppedPartOfTheGivenImage() throws Exception {
        // A 300x200 magenta image is large enough for the default crop rectangle to lie inside it.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().setData(picked(300, 200, Color.MAGENTA))).setup().get();
        // The rectangle is read before Done, so the returned bitmap can be compared with the crop
        // that was actually in place.
        RectF cropRect = ((CropImageView) crop.findViewById(R.id.cropImageView)).getActualCropRect();
        tap(crop.findViewById(R.id.done));

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = MediaStore.Images.Media.getBitmap(crop.getContentResolver(), shadowOf(crop).getResultIntent().getData());
        // The width and height are truncated to int, as bitmap sizes are.
        assertEquals((int) cropRect.width(), cropped.getWidth());
        assertEquals((int) cropRect.height(), cropped.getHeight());
        // The source is all magenta, so any pixel shows whether the crop came from the given
        // image.
        assertEquals(Color.MAGENTA, cropped.getPixel(0, 0));
    }
}
