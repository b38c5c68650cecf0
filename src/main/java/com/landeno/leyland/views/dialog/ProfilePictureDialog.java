/*
 * Shows a dialog offering camera or gallery for a profile picture and forwards the choice to a
 * listener held in a static field. Each tap dismisses the dialog and calls FullScreencall on the
 * dialog's context. After the dialog is shown, camera and storage permissions are requested if
 * they are not yet granted.
 */
package com.landeno.leyland.views.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.permission.Permission;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;

public class ProfilePictureDialog
{

    /**
     * Static, so one listener serves every dialog and the latest setter wins; while it is null, a
     * tap only closes the dialog.
     */
    private static profilePicDialogClicklistener mProfilePicDialogClicklistener = null;

    public static void setmProfilePicDialogClicklistener(
            profilePicDialogClicklistener mProfilePicDialogClicklisteners)
    {
        mProfilePicDialogClicklistener = mProfilePicDialogClicklisteners;
    }

    public static void chooseImageOption(final Context mContext)
    {
        final Dialog dialog = new Dialog(mContext, R.style.DialogBox_Bottom_Style);
        dialog.setContentView(R.layout.profilepicturedailog);
        dialog.setCanceledOnTouchOutside(true);

        TextView mCamera = (TextView) dialog.findViewById(R.id.TVCamera);
        TextView mGallery = (TextView) dialog.findViewById(R.id.TVGallery);
        mGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (mProfilePicDialogClicklistener != null)
                {
                    mProfilePicDialogClicklistener.onGallerySelected();
                }
                dialog.dismiss();
                // The context must be a HomeDriverActivity when IS_DRIVER is set and a
                // HomeMSUActivity otherwise, or this cast throws ClassCastException.
                if (ApplicationConstants.IS_DRIVER)
                    ((HomeDriverActivity) mContext).FullScreencall();
                else
                    ((HomeMSUActivity) mContext).FullScreencall();
            }
        });

        mCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mProfilePicDialogClicklistener != null)
                {
                    mProfilePicDialogClicklistener.onCameraSelected();
                }
                if (ApplicationConstants.IS_DRIVER)
                    ((HomeDriverActivity) mContext).FullScreencall();
                else
                    ((HomeMSUActivity) mContext).FullScreencall();
                dialog.dismiss();
            }
        });

        dialog.show();

        // These checks run right after show(), not on a tap, so the dialog is already on screen
        // whichever way they come out.
        if (!Permission.checkPermission(mContext, Manifest.permission.CAMERA))
            Permission.requestPermission(mContext, Manifest.permission.CAMERA);
        if (!Permission.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE))
            Permission.requestPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The listener gets one callback per option, and the dialog calls it before it closes.
     */
    public interface profilePicDialogClicklistener
    {
        void onCameraSelected();

        void onGallerySelected();
    }
}
