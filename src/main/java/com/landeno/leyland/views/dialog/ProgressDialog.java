/*
 * Shows one progress dialog at a time whose image spins without end, and hides it on request. Both
 * methods share one static dialog reference, so each show replaces the previous dialog, and
 * dismissDialog acts on the latest one.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.landeno.leyland.R;

public class ProgressDialog {
    static Dialog dialog=null;

    public static void showProgressDialog(Context mContext){
        dismissDialog(); // a dialog still shown is dismissed before its reference is replaced

        dialog= new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.progress_dialog);
        // The pivot is the image centre (0.5 of its own width and height), so it spins in place,
        // making one full turn every 600 ms, repeated forever at constant speed.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ImageView mImageView = (ImageView) dialog.findViewById(R.id.mImageView);
        mImageView.startAnimation(rotate);
        dialog.show();

    }
    public static void dismissDialog(){
        if(dialog!=null) dialog.dismiss();
    }

}
