package com.zenlerex.textphotoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.fragment.CollectionItemsFragment;
import com.zenlerex.textphotoeditor.fragment.MenuFragment;
import com.zenlerex.textphotoeditor.fragment.StickerItemsFragment;
import com.zenlerex.textphotoeditor.util.FrameStickerView;

import java.io.IOException;

/**
 * The editor: a picture with stickers placed over it. The menu screens open over it on the back
 * stack; text, collages and picked images come back through onActivityResult.
 */
public class MainActivity extends AppCompatActivity {

    public boolean isAdShow;

    /**
     * The picture area. It holds the picture and the stickers, and it is every sticker's detector.
     */
    private FrameLayout picture;
    private ImageView pictureImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A missing extra counts as false.
        isAdShow = getIntent().getBooleanExtra("isAdShow", false);
        picture = (FrameLayout) findViewById(R.id.picture);
        pictureImage = (ImageView) findViewById(R.id.pictureImage);

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScreen(new MenuFragment());
            }
        });

        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, EnglishTextActivity.class), 1);
            }
        });
    }

    public void startCollectionItems(String folderName) {
        Bundle arguments = new Bundle();
        arguments.putString("folderName", folderName);
        Fragment collectionItems = new CollectionItemsFragment();
        collectionItems.setArguments(arguments);
        addScreen(collectionItems);
    }

    public void startStickerItems() {
        addScreen(new StickerItemsFragment());
    }

    /**
     * Each screen goes on the back stack, so a back press closes the newest one.
     */
    private void addScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
    }

    public void startBackGroundImage() {
        startGallery(11);
    }

    public void startStickerImage() {
        startGallery(12);
    }

    private void startGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    public void placeTemplate(Bitmap bitmap) {
        pictureImage.setImageBitmap(bitmap);
    }

    /**
     * A frame covers the whole picture area.
     */
    public void placeFrame(Bitmap bitmap) {
        ImageView frame = new ImageView(this);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        frame.setImageBitmap(bitmap);
        picture.addView(newSticker(frame), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * An object keeps the sticker's own size.
     */
    public void placeObject(Bitmap bitmap) {
        ImageView object = new ImageView(this);
        object.setImageBitmap(bitmap);
        picture.addView(newSticker(object));
    }

    /**
     * FrameStickerView asks for its main view from its constructor, so the view is ready before.
     */
    private FrameStickerView newSticker(final View mainView) {
        return new FrameStickerView(this, picture) {
            @Override
            protected View getMainView() {
                return mainView;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and pickers change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    placeText(data);
                    break;
                case 2:
                case 11:
                    placeTemplate(getBitmap(data.getData()));
                    break;
                case 12:
                    placeObject(getBitmap(data.getData()));
                    break;
            }
        }
    }

    /**
     * The font and colour come back as the positions of EnglishTextActivity's lists, the font list
     * being the files of assets/fonts/english_fonts in the same order.
     */
    private void placeText(Intent data) {
        TextView text = new TextView(this);
        text.setText(data.getStringExtra("result"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getIntExtra("textSize", 17));
        text.setTextColor(Color.parseColor(getResources().getStringArray(R.array.colors)[data.getIntExtra("color", 0)]));
        try {
            String[] fonts = getAssets().list("fonts/english_fonts");
            text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/english_fonts/" + fonts[data.getIntExtra("font", 0)]));
        } catch (IOException e) {
            e.printStackTrace();
        }
        picture.addView(newSticker(text));
    }

    private Bitmap getBitmap(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
