/*
 * Two timed display helpers: one shows a given layout and hides it after five seconds, the other
 * shows a titled full-width strip in a PopupWindow near the bottom of the screen and dismisses it
 * after five seconds. Both create a Handler on the calling thread, so they must run on a thread
 * with a Looper, normally the main thread.
 */
package com.landeno.leyland.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landeno.leyland.R;

public class Pop_Title {

    public static void showPopUpWindow(final LinearLayout mLnrLytButton)
    {
        mLnrLytButton.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mLnrLytButton.setVisibility(View.GONE);
            }
        }, 5000);
    }

    public static void showPopup(final Activity context, LinearLayout mLnrLytButton, String title) {
        int popupWidth = 0;
        // Height is a fixed 70 pixels, not density-scaled; the 0 width is replaced by the screen
        // width below.
        int popupHeight = 70;
        // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the activity has a view with id popup, the layout is attached to it and that view
        // is returned; otherwise the new layout itself is returned.
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
        TextView mTxtVwTitle = (TextView)layout.findViewById(R.id.mTxtVwTitle);
        mTxtVwTitle.setText(title);
        // Creating the PopupWindow
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        popupWidth = metrics.widthPixels;
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);

        // Focusable, so the popup takes input focus until it is dismissed.
        popup.setFocusable(true);

        final Handler handler = new Handler();
        // Posted before showAtLocation, so the five seconds count from this call.
        handler.postDelayed(new Runnable() {
            public void run() {
                popup.dismiss();
            }
        }, 5000);

        // Displaying the popup at the bottom of the screen, 100px up.
        popup.showAtLocation(mLnrLytButton, Gravity.BOTTOM, 0, 100);
    }
}
