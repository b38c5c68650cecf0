/*
 * Fills grid cells from ImageItem objects, reusing a cell view when the grid offers one and
 * inflating the given layout otherwise.
 */
package com.landeno.leyland.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.model.ImageItem;

import java.util.ArrayList;

/**
 * Cells of the ticket photos: the picture and its name. Holds the caller's list, so changes need
 * notifyDataSetChanged().
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
    /**
     * The cell layout, which must contain views with the ids image and text.
     */
    private int layoutResourceId;

    public GridViewAdapter(Context ctx, int layoutResourceId, ArrayList<ImageItem> data) {
        super(ctx, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells get both fields overwritten, so each cell always shows its current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ImageItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(item.getImage());
        ((TextView) convertView.findViewById(R.id.text)).setText(item.getTitle());
        return convertView;
    }
}
