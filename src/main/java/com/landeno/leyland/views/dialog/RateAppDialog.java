/*
 * Builds and shows a two-button dialog at once. Only "Rate now" acts: it opens the store page and
 * then records the rating through ApplicationData. "Later" just closes the dialog and stores
 * nothing.
 */
package com.landeno.leyland.views.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.landeno.leyland.persistance.ApplicationData;

/** Asks the user to rate the app; rating opens its store page and is remembered. */
public class RateAppDialog {

    public static void RateAppDialogs(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme opens the store app on this package's page.
                        Uri page = Uri.parse("market://details?id=" + context.getPackageName());
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, page));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                        // Runs after either launch, so the status is set once a store page has
                        // opened.
                        ApplicationData.setRateAppStatus(context, true);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
