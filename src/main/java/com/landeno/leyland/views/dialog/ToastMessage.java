/*
 * Shows a short custom toast at the bottom of the screen, stretched to full width, with a message
 * and a fail or success icon. It inflates its own layout using the context passed to the call.
 */
package com.landeno.leyland.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;

public class ToastMessage {
    static Context ctx;
    public ToastMessage(Context ctx){
        ToastMessage.ctx = ctx;
    }

    public static void showToastMessage(Context ctx,int msgStatus,String msg) {
        // Any exception, such as a null context or a view missing from the layout, is swallowed,
        // so a failed toast shows nothing and the caller is not told.
        try {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View customToastView = inflater.inflate(R.layout.toastmessage, null);
            TextView customToastTextView = (TextView) customToastView.findViewById(R.id.custom_toast_message);
            ImageView custom_toast_image = (ImageView) customToastView.findViewById(R.id.custom_toast_image);
            // Only TOAST_TYPE_FAIL gets the fail icon; any other status value, including unknown
            // ones, gets the success icon.
            if(msgStatus == ApplicationConstants.TOAST_TYPE_FAIL) {
                custom_toast_image.setBackgroundResource(R.drawable.fail_icon);
            } else {
                custom_toast_image.setBackgroundResource(R.drawable.successfull_icon);
            }

            customToastTextView.setText(msg);

            Toast customToast = new Toast(ctx);
            customToast.setView(customToastView);
            customToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.show();
        }catch (NullPointerException e){

        }catch (Exception e){

        }
    }
}
