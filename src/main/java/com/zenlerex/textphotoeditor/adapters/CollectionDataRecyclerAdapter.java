/*
 * Shows collection thumbnails in a RecyclerView and, on a tap, decodes the item's asset file at
 * full size and hands it to MainActivity as a frame, template or object, then pops the back stack.
 * Items with an empty image link show the bitmap they already hold; others are fetched by Picasso,
 * whose bitmap is written back into the item. Taps are ignored until an item holds a bitmap. The
 * context must be a MainActivity, since the click handler casts it.
 */
package com.zenlerex.textphotoeditor.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.activities.MainActivity;
import com.zenlerex.textphotoeditor.items.CollectionListItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.InputStream;
import java.util.List;

/**
 * Grid adapter for collection thumbnails. "type" selects what a tap does: 1 places a frame, 2 a
 * template, 3 an object.
 */
public class CollectionDataRecyclerAdapter extends RecyclerView.Adapter<CollectionDataRecyclerAdapter.RecyclerViewHolders> {

    private List<CollectionListItem> itemList;
    private Context context;
    private int type;

    public CollectionDataRecyclerAdapter(Context context, List<CollectionListItem> itemList, int type) {
        this.itemList = itemList;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item_layout, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // An empty link marks an item that already carries a decoded thumbnail, as the items built
        // by CollectionItemsFragment do.
        if (itemList.get(position).getmImageLink().equals("")) {
            holder.collectionPhoto.setImageBitmap(itemList.get(position).getmImage());
        } else {
            Picasso.with(context).load(itemList.get(position).getmImageLink()).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.collectionPhoto.setImageBitmap(bitmap);
                    // Stores the loaded bitmap in the item at the position captured at bind time,
                    // so later binds and taps find it.
                    CollectionListItem item = itemList.get(position);
                    item.setmImage(bitmap);
                    itemList.remove(position);
                    itemList.add(position, item);
                    notify();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView collectionPhoto;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            collectionPhoto = (ImageView) itemView.findViewById(R.id.itemPhoto);
        }

        @Override
        public void onClick(View view) {
            // For linked items this check stays false until Picasso has delivered a bitmap.
            if (itemList.get(getAdapterPosition()).getmImage() != null) {
                if (type == 1) {
                    ((MainActivity) context).placeFrame(getBitmapFromAsset(itemList.get(getAdapterPosition()).getFilePath()));
                    ((MainActivity) context).onBackPressed();
                    ((MainActivity) context).onBackPressed();
                } else if (type == 2) {
                    ((MainActivity) context).placeTemplate(getBitmapFromAsset(itemList.get(getAdapterPosition()).getFilePath()));
                    ((MainActivity) context).onBackPressed();
                    ((MainActivity) context).onBackPressed();
                } else if (type == 3) {
                    ((MainActivity) context).placeObject(getBitmapFromAsset(itemList.get(getAdapterPosition()).getFilePath()));
                    // Object placement presses back once per back stack entry, three times for
                    // three entries and twice for two, otherwise once; frames and templates always
                    // press back twice.
                    if (((MainActivity) context).getSupportFragmentManager().getBackStackEntryCount() == 3) {
                        ((MainActivity) context).onBackPressed();
                        ((MainActivity) context).onBackPressed();
                        ((MainActivity) context).onBackPressed();
                    } else if (((MainActivity) context).getSupportFragmentManager().getBackStackEntryCount() == 2) {
                        ((MainActivity) context).onBackPressed();
                        ((MainActivity) context).onBackPressed();
                    } else {
                        ((MainActivity) context).onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Opens the asset at the given path and decodes it at full resolution, unlike the downsampled
     * thumbnail; it returns null if opening or decoding throws.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                istr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
