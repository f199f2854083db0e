/*
 * Shows a tabbed sticker picker whose four tabs all display one shared three-column grid,
 * reloading it from a different asset folder on each tab change. The tab-change listener shows a
 * non-cancelable progress dialog, recolors the tabs and calls loadItems with the folder for that
 * tab. loadItems attaches a fresh empty adapter, then decodes every file in the folder on a
 * background thread. Once decoding is done, it hands the bitmaps to the adapter on the UI thread
 * and dismisses the dialog. decodeFile reads through the assetManager field and the listener uses
 * dialog, so both are set in onViewCreated before the first tab change fires.
 */
package com.zenlerex.textphotoeditor.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.adapters.CollectionDataRecyclerAdapter;
import com.zenlerex.textphotoeditor.items.CollectionListItem;
import com.zenlerex.textphotoeditor.items.GridSpacingItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerItemsFragment extends Fragment {
    private AssetManager assetManager;

    private TabHost host;

    private ACProgressFlower dialog;
    private RecyclerView collectionData;
    private RecyclerView.LayoutManager lLayout;
    private CollectionDataRecyclerAdapter collectionDataRecyclerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.sticker_items_list_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid layout is inflated without a parent and added to tab1 by hand further down, so
        // the same RecyclerView survives every tab switch.
        View tab1Content = View.inflate(getActivity().getApplicationContext(), R.layout.collection_items_list_layout, null);
        FrameLayout tab1 = (FrameLayout) view.findViewById(R.id.tab1);

        // decodeFile opens assets through this field, so it must be set before any load starts.
        assetManager = getActivity().getAssets();

        int spanCount = 3;
        int spacing = 50;
        boolean includeEdge = true;
        assetManager = getActivity().getAssets();

        collectionData = (RecyclerView) tab1Content.findViewById(R.id.collectionData);
        lLayout = new GridLayoutManager(getActivity(), spanCount);
        collectionData.setHasFixedSize(true);
        collectionData.setLayoutManager(lLayout);
        // Columns match spanCount, so the decoration and the layout manager agree on three per
        // row.
        collectionData.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        host = (TabHost) view.findViewById(R.id.tabHost);

        // A TabHost found by id needs setup() before addTab, or adding a tab fails.
        host.setup();

        tab1.addView(tab1Content);

        TabHost.TabSpec spec = host.newTabSpec("Hair");
        spec.setIndicator("Hair");
        // Every tab points at the same tab1 container, so switching tabs swaps the grid's contents
        // rather than the visible view.
        spec.setContent(R.id.tab1);
        host.addTab(spec);

        spec = host.newTabSpec("Dress");
        spec.setIndicator("Dress");
        spec.setContent(R.id.tab1);
        host.addTab(spec);

        spec = host.newTabSpec("Random");
        spec.setIndicator("Random");
        spec.setContent(R.id.tab1);
        host.addTab(spec);


        spec = host.newTabSpec("Clip-Art");
        spec.setIndicator("Clip-Art");
        spec.setContent(R.id.tab1);
        host.addTab(spec);

        // Built before the listener is attached and before setCurrentTab, because the first tab
        // change calls dialog.show().
        dialog = new ACProgressFlower.Builder(getActivity()).direction(100)
                .themeColor(Color.WHITE).fadeColor(Color.TRANSPARENT).build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabName) {
                //set bgcolor of tab
                Log.e("tab is", tabName);
                dialog.show();
              setTabColor();
                // Tab tags map to asset folder names; a new tab needs both a matching case here
                // and a folder under assets, or the dialog stays shown.
                switch (tabName) {

                    case "Hair":
                        loadItems("hair");
                        break;

                    case "Dress":
                        loadItems("dress");
                        break;


                    case "Random":
                        loadItems("random");
                        break;

                    case "Clip-Art":
                        loadItems("clip_art");
                        break;


                }
            }
        });

        // The first addTab already made index 0 current, so moving to index 1 goes through the
        // change listener and the first load is the "dress" folder.
        host.setCurrentTab(1);
    }

    /**
     * Anything other than "templates" (2) or "frames" (1) gets type 3, so every sticker tab uses
     * 3. The adapter is attached empty and filled once a background thread has loaded the folder.
     */
    public void loadItems(String folder) {
        int type = 3;
        if (folder.equals("templates")) {
            type = 2;
        } else if (folder.equals("frames")) {
            type = 1;
        }
        // This same list object is handed to the adapter, and the UI-thread step later adds into
        // it, so the adapter sees the items without being rebuilt.
        ArrayList<CollectionListItem> collectionListItems = new ArrayList<CollectionListItem>();
        collectionDataRecyclerAdapter = new CollectionDataRecyclerAdapter(getActivity(), collectionListItems, type);
        collectionData.setAdapter(collectionDataRecyclerAdapter);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If listing throws, the array stays empty, the loop adds nothing, and the UI
                    // step still runs to dismiss the dialog.
                    String listpath[] = {};
                    try {
                        listpath = getActivity().getAssets().list(folder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final ArrayList<CollectionListItem> loaded = new ArrayList<CollectionListItem>();
                    for (String path : listpath) {
                        // decodeFile returns null on failure, and such an entry is still added,
                        // with a null bitmap.
                        Bitmap image = decodeFile(folder + "/" + path);
                        // The stored path is relative to the assets root, e.g. "hair/" plus the
                        // file name, so it can be reopened with AssetManager.open.
                        loaded.add(new CollectionListItem("", image, folder + "/" + path));
                    }
                    // The grid's list is filled and the grid notified once, after the whole
                    // folder is decoded, and only on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            collectionListItems.addAll(loaded);
                            collectionDataRecyclerAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Paints every tab dark blue with white title text, then repaints the current tab orange.
     * Inside the change listener, getCurrentTab already returns the newly chosen tab.
     */
    public void setTabColor() {
        for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
            host.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#163964"));
            TextView tv = (TextView) host.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
        }
        host.getTabWidget().getChildAt(host.getCurrentTab()).setBackgroundColor((ContextCompat.getColor(getActivity(), R.color.myOrange)));
        TextView tv = (TextView) host.getTabWidget().getChildAt(host.getCurrentTab()).findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        collectionData.removeAllViews();
        collectionData = null;
        lLayout.removeAllViews();
    }

    /**
     * Decodes an asset in two passes: a bounds-only pass to learn the size, then a real decode at
     * a power-of-two sample size. Returns null if any step throws.
     */
    private Bitmap decodeFile(String f) {
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream stream = assetManager.open(f);
            BitmapFactory.decodeStream(stream, null, o);
            stream.close();
            final int REQUIRED_SIZE = 100;
            int scale = 1;
            // The scale doubles while both halved sides stay at least 100. For 800x600: scale 2
            // (400,300 pass), scale 4 (200,150 pass), then 100,75 fails, so scale stays 4 and the
            // bitmap is about 200x150. An image under 200 on either side keeps scale 1.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE)
                scale *= 2;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The first stream was consumed by the bounds pass, so the asset is opened again for
            // the real decode.
            stream = assetManager.open(f);
            b = BitmapFactory.decodeStream(stream, null, o2);
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
