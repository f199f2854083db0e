/*
 * Loads the image at the starting intent's Uri into a CropImageView. On Done it writes the current
 * crop as a PNG into the cache directory, sets that file's Uri as the result and finishes.
 */
package com.zenlerex.textphotoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.zenlerex.textphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image of the Uri it is started with in a crop box. Done returns RESULT_OK with the Uri
 * of the cropped image, a PNG in the cache; Back returns RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        final CropImageView cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        try {
            // getBitmap decodes the whole image through the content resolver. If it throws
            // IOException, the stack trace is printed and the crop view stays without an image.
            cropImageView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is fixed, so each Done overwrites the previous crop. The caller
                // has to read the file before starting another crop.
                File croppedFile = new File(getCacheDir(), "cropped.png");
                try {
                    FileOutputStream stream = new FileOutputStream(croppedFile);
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.fromFile(croppedFile));
                setResult(RESULT_OK, returnIntent);
                // The result is set before finish, so the caller's onActivityResult receives
                // RESULT_OK and the Uri.
                finish();
            }
        });
    }
}
