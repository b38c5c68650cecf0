/*
 * Shows long-duration snackbars inside a given CoordinatorLayout: a message styled by type, and
 * two fixed prompts whose Setting action opens the device's location or general settings screen.
 * Each method builds, styles and shows its own snackbar, and nothing is shared between calls.
 */
package com.landeno.leyland.views.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.landeno.leyland.R;

public class SnackBarAlert {

    public static void showSnackBarAlert(Context mContext, CoordinatorLayout coordinatorLayout, int type, String message) {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_LONG);

        // Type 1 paints the message red, and every other value, including 0 or negatives, paints
        // it white; both branches apply the same small text appearance.
        if (type == 1) {
            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            // The single-argument setTextAppearance exists only from API 23 (M), so older devices
            // use the form that takes a Context.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                textView.setTextAppearance(android.R.style.TextAppearance_Small);
            } else {
                textView.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
            }
            textView.setTextColor(Color.RED);
        } else {
            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                textView.setTextAppearance(android.R.style.TextAppearance_Small);
            } else {
                textView.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
            }
            textView.setTextColor(Color.WHITE);
        }

        snackbar.show();
    }

    public static void gpsSnackAlert(final Context mContext, CoordinatorLayout coordinatorLayout) {

        // The action label reads Setting and calls startActivity on the passed context; the
        // snackbar gives no result back to the caller.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Check GPS and try again", Snackbar.LENGTH_LONG)
                .setAction("Setting", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        snackbar.setActionTextColor(Color.RED);

        snackbar.show();

    }

    public static void internetSnackAlert(final Context mContext, CoordinatorLayout coordinatorLayout) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Check Internet and try again", Snackbar.LENGTH_LONG)
                .setAction("Setting", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the GPS prompt, this opens the top-level settings screen rather
                        // than the location page.
                        mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }
                });

        snackbar.setActionTextColor(Color.RED);

        snackbar.show();

    }
}
