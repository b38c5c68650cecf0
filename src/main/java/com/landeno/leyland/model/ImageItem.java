/*
 * Pairs a Bitmap with a title. The Bitmap is kept by reference, so later changes to it show
 * through getImage.
 */
package com.landeno.leyland.model;

import android.graphics.Bitmap;

public class ImageItem {
    private Bitmap image;
    private String title;

    public ImageItem(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
