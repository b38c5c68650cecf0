/*
 * Asks the user to confirm a ticket action and reports Yes or Cancel to a callback. The callback
 * is a static field that only the constructor sets. An instance must therefore be created before
 * the static showTicketStatusAlert is called, and the latest construction decides who is told for
 * every dialog shown afterwards.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landeno.leyland.R;

public class TicketStatusResponseDialog {
    private static onTicketStatusResponseDialog mCallBack = null;
    private Context mContext=null;
    public interface onTicketStatusResponseDialog{
        void onTicketStatusResponseDialogSure(boolean param);
        void onTicketStatusResponseDialogCancel(boolean param);
    }

    public TicketStatusResponseDialog(Context mContext,onTicketStatusResponseDialog mCallBack){
        TicketStatusResponseDialog.mCallBack=mCallBack;
        this.mContext=mContext;
    }

    public static void showTicketStatusAlert(Context mContext,String action){
        final Dialog dialog= new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.ticketstatusresponsedialog);
        Button mBtnYes=(Button)dialog.findViewById(R.id.btnYes);
        Button mBtnCancel=(Button)dialog.findViewById(R.id.btnCancel);
        TextView mTicketStatus=(TextView)dialog.findViewById(R.id.mTxtStatus);
        // action is the action word, e.g. "accept" gives "Are you sure you want to accept this
        // ticket".
        mTicketStatus.setText("Are you sure you want to "+action+" this ticket");
        // Each button dismisses first, then calls the callback with true. The boolean is true on
        // both paths, so only the method called tells Yes from Cancel.
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCallBack.onTicketStatusResponseDialogSure(true);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCallBack.onTicketStatusResponseDialogCancel(true);
            }
        });
        dialog.show();

    }
}
