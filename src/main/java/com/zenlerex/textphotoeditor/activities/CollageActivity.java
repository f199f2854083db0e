/*
 * Lets the user pick one of fourteen collage layouts, fill its slot buttons with cropped gallery
 * images, and return a PNG snapshot of the result to the caller. Tapping a thumbnail swaps the
 * single layout held inside the canvas frame. startGalleyTask, given a tapped slot button,
 * remembers it and opens the image picker once read-storage permission is held. The picked image
 * goes through CropImageActivity, and the cropped result becomes that button's background. The
 * done button renders the canvas to a bitmap, writes it to the cache directory and finishes with
 * the file's URI.
 */
package com.zenlerex.textphotoeditor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.util.Constants;
import com.zenlerex.textphotoeditor.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CollageActivity extends AppCompatActivity {

    /**
     * Frame that holds one inflated collage layout at a time; it is also the view that is
     * snapshotted when done is tapped.
     */
    private FrameLayout canvas;
    /**
     * Slot that the next cropped image fills; startGalleyTask sets it before the picker opens, and
     * onActivityResult reads it for request code 3.
     */
    private Button mSlotButton;
    private AdView mAdView;
    /**
     * The activity itself, kept so the anonymous listeners can inflate layouts and build intents
     * without qualifying this.
     */
    private Context context;

    /**
     * Whether the banner becomes visible once it loads; taken from the launching intent's isAdShow
     * extra, which defaults to false.
     */
    private boolean isAdShow;

    /**
     * Layout currently shown in the canvas; each thumbnail tap replaces it.
     */
    private View collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        context = this;
        isAdShow = false;
        canvas = (FrameLayout) findViewById(R.id.canvas);
        ImageView collage1 = (ImageView) findViewById(R.id.collage1);
        ImageView collage2 = (ImageView) findViewById(R.id.collage2);
        ImageView collage3 = (ImageView) findViewById(R.id.collage3);
        ImageView collage4 = (ImageView) findViewById(R.id.collage4);
        ImageView collage5 = (ImageView) findViewById(R.id.collage5);
        ImageView collage6 = (ImageView) findViewById(R.id.collage6);
        ImageView collage7 = (ImageView) findViewById(R.id.collage7);
        ImageView collage8 = (ImageView) findViewById(R.id.collage8);
        ImageView collage9 = (ImageView) findViewById(R.id.collage9);
        ImageView collage10 = (ImageView) findViewById(R.id.collage10);
        ImageView collage11 = (ImageView) findViewById(R.id.collage11);
        ImageView collage12 = (ImageView) findViewById(R.id.collage12);
        ImageView collage13 = (ImageView) findViewById(R.id.collage13);
        ImageView collage14 = (ImageView) findViewById(R.id.collage14);
        ImageView done = (ImageView) findViewById(R.id.done);
        // A default layout is added so the canvas is not empty before any thumbnail is tapped.
        collage = View.inflate(this, R.layout.collage1, null);
        canvas.addView(collage);

        // Set before loadAd below, so it is already known when onAdLoaded reads it.
        isAdShow = getIntent().getBooleanExtra("isAdShow", false);
        // Collage1
        collage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps only one layout in the frame; images already placed in the
                // old layout's slots are dropped along with it.
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage1, null);
                canvas.addView(collage);
            }
        });

        // Collage2
        collage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage2, null);
                canvas.addView(collage);
            }
        });

        // Collage3
        collage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage3, null);
                canvas.addView(collage);
            }
        });

        // Collage4
        collage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage4, null);
                canvas.addView(collage);
            }
        });

        // Collage5
        collage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage5, null);
                canvas.addView(collage);
            }
        });

        // Collage6
        collage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage6, null);
                canvas.addView(collage);
            }
        });

        // Collage7
        collage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage7, null);
                canvas.addView(collage);
            }
        });

        // Collage8
        collage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage8, null);
                canvas.addView(collage);
            }
        });

        // Collage9
        collage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage9, null);
                canvas.addView(collage);
            }
        });

        // Collage10
        collage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage10, null);
                canvas.addView(collage);
            }
        });

        // Collage11
        collage11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage11, null);
                canvas.addView(collage);
            }
        });

        // Collage12
        collage12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage12, null);
                canvas.addView(collage);
            }
        });

        // Collage13
        collage13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage13, null);
                canvas.addView(collage);
            }
        });

        // Collage14
        collage14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvas.removeAllViews();
                collage = View.inflate(context, R.layout.collage14, null);
                canvas.addView(collage);
            }
        });

        // Initializes the ads SDK before the banner request below.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Loading AD
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Visibility is set to VISIBLE only here, and only when isAdShow is true.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    if (isAdShow) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot uses the canvas's current laid-out size, so a 1080x1080 frame gives
                // a 1080x1080 ARGB bitmap.
                Bitmap b = viewToBitmap(canvas);
                // A fixed images subfolder of the app cache; every save goes to the same file name
                // inside it.
                File cachePath = new File(getCacheDir(), "images");
                try {
                    cachePath.mkdirs(); // don't forget to make the directory
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                    stream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Rebuilds the same path that was written above, so the caller receives a file URI
                // pointing to it.
                File newFile = new File(cachePath, "image.png");
                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.fromFile(newFile));
                // The caller reads RESULT_OK together with the URI carried as the intent data.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current width and height, so it needs a
     * view that has been laid out; a zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(bitmap);
        view.draw(myCanvas);
        return bitmap;
    }

    /**
     * Entry point for a slot tap. The view is cast to Button, so it must be one, and it is kept so
     * the cropped image can later become its background.
     */
    public void startGalleyTask(View v) {
        mSlotButton = ((Button)v);
        startGallery();
    }

    /**
     * Opens the document picker for images when read-storage permission is held; otherwise it asks
     * for the permission, and onRequestPermissionsResult calls back here on a grant.
     */
    public void startGallery() {
        // The request code must match the case in onRequestPermissionsResult, or a grant will not
        // reopen the picker.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, Constants.REQUEST_CODE_PERMISSION_READ_CONTENTS, Manifest.permission.READ_EXTERNAL_STORAGE, false, "Application required to access gallery");
        } else {
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, and
            // the type limits them to images.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Chain: REQUEST_CODE_GALLERY (picked image) opens CropImageActivity with code 3, and
            // the result of code 3 fills the remembered button.
            startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY);
        }
    }

    /**
     * Calls startGallery again only when the first result is a grant. A denial, or an empty result
     * such as a cancelled dialog, leaves the picker closed, and other request codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case Constants.REQUEST_CODE_PERMISSION_READ_CONTENTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGallery();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Two steps keyed by request code: a gallery result is forwarded to the crop screen, and the
     * crop result is decoded into the remembered slot. A non-OK result from either step is
     * ignored, so the slot stays unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_GALLERY:
                    if (resultCode == RESULT_OK) {
                        // The picked content URI is handed to the crop screen as its intent data.
                        Intent i = new Intent(context, CropImageActivity.class);
                        i.setData(data.getData());
                        startActivityForResult(i, 3);
                    }
                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        // The cropped image's URI comes back as the result intent's data.
                        Uri uri = data.getData();
                        try {
                            // Decodes the full image through the content resolver; if the URI
                            // cannot be read, the catch leaves the button as it was.
                            Bitmap b = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);
                            // Clearing the text stops the slot's label from being drawn over the
                            // image background.
                            mSlotButton.setText("");
                            mSlotButton.setBackground(bitmapDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
