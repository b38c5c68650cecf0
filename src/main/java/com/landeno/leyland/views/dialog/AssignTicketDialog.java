package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.leyland.R;

public class AssignTicketDialog {

    /**
     * Builds and shows a dialog with the given title and message. Tapping the cancel icon
     * dismisses it.
     */
    public static void showNotificationMSG(final Context mContext, String title, String message)
    {
        final Dialog dialog = new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.assignticketdialog);

        // TYPE_SYSTEM_ALERT puts the dialog in a system-level window above other apps. The
        // platform requires the SYSTEM_ALERT_WINDOW permission for this type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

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
