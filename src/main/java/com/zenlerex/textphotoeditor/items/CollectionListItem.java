/*
 * Holds one grid entry: a bitmap, a link string, and a file path. The two-argument constructor
 * leaves filePath null, and the sticker grid passes an empty link together with an asset-relative
 * path.
 */
package com.zenlerex.textphotoeditor.items;

import android.graphics.Bitmap;

public class CollectionListItem {

    private String mImageLink;
    private Bitmap mImage;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Set only by the three-argument constructor or setFilePath; otherwise null.
     */
    private String filePath;

    public CollectionListItem(String mImageLink, Bitmap mImage) {
        this.mImageLink = mImageLink;
        this.mImage = mImage;
    }

    public String getmImageLink() {
        return mImageLink;
    }

    public void setmImageLink(String mImageLink) {
        this.mImageLink = mImageLink;
    }

    public Bitmap getmImage() {
        return mImage;
    }

    public void setmImage(Bitmap mImage) {
        this.mImage = mImage;
    }

    public CollectionListItem(String mImageLink, Bitmap mImage, String filePath) {
        this.mImageLink = mImageLink;
        this.mImage = mImage;
        this.filePath = filePath;
    }
}
