/*
 * Shows a three-column grid of thumbnails for the asset folder named by the "folderName" argument.
 * A progress dialog that can't be cancelled stays up while a background thread lists the folder
 * and decodes a downsampled bitmap for each file, then hands the list to the adapter on the UI
 * thread. The folder name chooses the adapter's tap action: "templates" gives 2, "frames" gives 1,
 * and any other name gives 3. loadItems relies on onViewCreated having set the RecyclerView, the
 * asset manager and the dialog.
 */
package com.zenlerex.textphotoeditor.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.adapters.CollectionDataRecyclerAdapter;
import com.zenlerex.textphotoeditor.items.CollectionListItem;
import com.zenlerex.textphotoeditor.items.GridSpacingItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CollectionItemsFragment extends Fragment {

    private RecyclerView.LayoutManager lLayout;
    private RecyclerView collectionData;
    private CollectionDataRecyclerAdapter collectionDataRecyclerAdapter;
    private AssetManager assetManager;
    private ACProgressFlower dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_items_list_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because decodeFile uses it on the worker thread.
        assetManager = getActivity().getAssets();

        collectionData = (RecyclerView) view.findViewById(R.id.collectionData);
        // The span count of 3 matches the span count given to the spacing decoration.
        lLayout = new GridLayoutManager(getActivity(), 3);
        collectionData.setHasFixedSize(true);
        collectionData.setLayoutManager(lLayout);
        //adding decorator to recyclerView to get space between each item
        collectionData.addItemDecoration(new GridSpacingItemDecoration(3, 50, true));

        dialog = new ACProgressFlower.Builder(getActivity())
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.TRANSPARENT).build();
        // Back and outside touches can't close the dialog, so the grid stays blocked until the
        // loader dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The fragment must be created with arguments that contain "folderName".
        final String folderName = getArguments().getString("folderName");

        loadItems(folderName);
    }

    public void loadItems(final String folder) {
        // Any folder other than the two named ones is treated as objects.
        int type = 3;
        if (folder.equals("templates")) {
            type = 2;
        } else if (folder.equals("frames")) {
            type = 1;
        }
        // The adapter shares this list. The worker thread loads into its own list, which is added
        // to this one on the UI thread after the loop, where the adapter is told of it once.
        final List<CollectionListItem> list = new ArrayList<CollectionListItem>();
        collectionDataRecyclerAdapter = new CollectionDataRecyclerAdapter(getActivity(), list, type);
        collectionData.setAdapter(collectionDataRecyclerAdapter);
        // Listing and decoding run off the UI thread so the dialog can keep animating.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] files = new String[0];
                    try {
                        // On failure the list stays empty, so the UI step shows an empty grid and
                        // closes the dialog.
                        files = getActivity().getAssets().list(folder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final List<CollectionListItem> loaded = new ArrayList<CollectionListItem>();
                    for (String path : files) {
                        Bitmap b = decodeFile(folder + "/" + path);
                        // The empty link makes the adapter use this bitmap; the asset path is kept
                        // for the full-size decode on tap.
                        loaded.add(new CollectionListItem("", b, folder + "/" + path));
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            list.addAll(loaded);
                            collectionDataRecyclerAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    // Any other failure ends here, and the dialog is dismissed so it doesn't stay
                    // up.
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
        thread.start();

    }

    /**
     * Decodes a thumbnail in two passes: the first reads only the image size, the second decodes
     * with a power-of-two sample size. It returns null if either pass throws.
     */
    private Bitmap decodeFile(String strName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream stream = assetManager.open(strName);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated; the stream is used up, so it is opened again for the second pass.
            BitmapFactory.decodeStream(stream, null, o);
            stream.close();
            final int requiredSize = 100;
            int scale = 1;
            // Doubles the scale while halving once more still leaves both sides at least 100
            // pixels; for an 800 by 600 image scale goes 1, 2, 4 and stops because 600 / 4 / 2 =
            // 75, giving a 200 by 150 bitmap.
            while (o.outWidth / scale / 2 >= requiredSize && o.outHeight / scale / 2 >= requiredSize)
                scale *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            stream = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(stream, null, o2);
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
