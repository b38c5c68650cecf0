/*
 * Shows a bitmap passed in the fragment arguments under a caption, and turns the host's home
 * button into a back button that leaves this screen. onCreateView casts the activity to
 * HomeMSUActivity and registers this fragment as its back-button listener, so the host must be
 * that activity and the arguments must be set before the view is created.
 */
package com.landeno.leyland.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.leyland.R;

public class ImagePreviewFragment extends Fragment implements HomeMSUActivity.msuHomeBackButton {
    private View rootView = null;

    public ImagePreviewFragment getInstance() {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imagepreviewfragment, container, false);
        String title = getArguments().getString("title");
        Bitmap image = getArguments().getParcelable("image");
        TextView txtTitle = (TextView) rootView.findViewById(R.id.title);
        // Without a "title" argument, the caption is built from three job strings on three lines.
        // For example, "12", "18:30" and "45 min" give "Distance Travelled: 12 kms", "End Job:
        // 18:30" and "Time Taken: 45 min".
        if (title == null) {
            txtTitle.setText("Distance Travelled: " + getArguments().getString("DISTANCE_TRAVEL") + " kms\nEnd Job: " +
                    getArguments().getString("END_TIME") + "\nTime Taken: " + getArguments().getString("TIME_TAKEN"));
        } else {
            txtTitle.setText(title);
        }

        ImageView imgView = (ImageView) rootView.findViewById(R.id.image);
        imgView.setImageBitmap(image);

        ((HomeMSUActivity) getActivity()).changeHomeButtonToBackButton();
        ((HomeMSUActivity) getActivity()).setOnclickListener(ImagePreviewFragment.this);
        return rootView;
    }

    @Override
    public void onClickmsuHomeBackButton(View view) {
        // The host's back button removes the top back-stack entry, which returns to the screen
        // shown before this preview.
        getFragmentManager().popBackStack();
    }
}
