/*
 * Shows a ticket title and message in a dialog drawn as a system overlay, so it can appear outside
 * the app's own activities. It returns without showing anything when overlay drawing is not
 * allowed, and its cancel icon only dismisses the dialog.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.leyland.R;

public class AssignTicketDialog {

    public static void showNotificationMSG(final Context mContext, String title, String message)
    {
        // An overlay window puts the dialog above other apps. The platform requires the
        // SYSTEM_ALERT_WINDOW permission for it; without it, the ticket's notification alone is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.assignticketdialog);

        // API 26 and later take TYPE_APPLICATION_OVERLAY and earlier releases take
        // TYPE_SYSTEM_ALERT; the type is set here, before show() at the end, so the window is
        // added with it.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        TextView mTxtTitle= (TextView) dialog.findViewById(R.id.mTxtTitle);
        ImageView mIvCancel= (ImageView) dialog.findViewById(R.id.mIvCancel);
        TextView mTxtMessage = (TextView) dialog.findViewById(R.id.mTxtMessage);

        mTxtTitle.setText(title);
        mTxtMessage.setText(message);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
