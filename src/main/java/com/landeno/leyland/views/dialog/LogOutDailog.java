/*
 * Shows a sign-out confirmation and signs out differently by role. A driver has the login flag
 * cleared and the app exited. An MSU user is refused while an accepted ticket id is stored;
 * otherwise an offline status goes to an availability service, whose success callback exits the
 * app and whose failure callback opens the login screen. logOffPop stores the context those
 * callbacks use, so it must run first.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.ExitActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.backgroound.MQTTService;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.MSUAvailableRequest;
import com.landeno.leyland.model.MSUAvailableResponse;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.services.MSUAvailabileService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.LoginActivity;

import retrofit.RetrofitError;

public class LogOutDailog extends BaseActivity implements MSUAvailabileService.onMSUAvailabileService {

    /**
     * Static, so both buttons refer to the views of the most recently built dialog.
     */
    private static Button mBtnSure = null;
    private static Button mBtnCancel = null;
    private Context mContext = null;

    public LogOutDailog()
    {

    }
    /***
     *This method shows the pop up to the user and the dialog is shown by passing the context as param
     * param context .
     */
    public void logOffPop(final Context context)
    {
        mContext = context;
        final Dialog dialog = new Dialog(context, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.log_off);
        mBtnSure = (Button) dialog.findViewById(R.id.btnYes);
        mBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before any branch, so it is reset even when sign-out is refused because
                // of a ticket.
                ApplicationConstants.LOG_FRAGMENT_DIALOG = false;
                dialog.dismiss();
                if (ApplicationConstants.IS_DRIVER) {
                    ApplicationData.setIsLogin(context, false);
                    ExitActivity.exitApplication(context);
                } else {
                    // A non-null accepted-ticket id blocks MSU sign-out; the return leaves the
                    // dialog dismissed and the login state unchanged.
                    if (ApplicationData.getAcceptedTicketsId(context) != null) {
                        AppUtils.showToast(context, ApplicationConstants.TOAST_TYPE_FAIL, "Ticket In Progress\nResolve Ticket to SignOut");
                        return;
                    } else {
                        AppUtils.setUserId(null);
                        // The progress dialog is the inherited mProgressDialog; both availability
                        // callbacks dismiss it.
                        AppUtils.showProgressDialog(context, mProgressDialog, "Please wait...");
                        sendMSUAvailableStatus("offline");
                    }
                }
                // Runs after exitApplication for a driver, and for an MSU user right after the
                // offline request is handed off, without waiting for either callback.
                AppUtils.setUserId(null);
                ApplicationData.setIsLogin(context, false);
                Intent intent = new Intent(context, MQTTService.class);
                intent.setAction("START");
                context.startService(intent);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ApplicationConstants.LOG_FRAGMENT_DIALOG = false;
            }
        });

        dialog.show();
    }

    /**
     * The request pairs the user id from the stored login details with the status and the IMEI;
     * this object receives the reply.
     */
    private void sendMSUAvailableStatus(String status)
    {
        MSUAvailableRequest mMsuAvailableRequest = new MSUAvailableRequest(ApplicationData.getLoginDetailsUserId(mContext),
                status, ApplicationConstants.DEVICE_IMEI);
        MSUAvailabileService mMSUAvailabileService = new MSUAvailabileService(this);
        mMSUAvailabileService.sendMSUAvailableStatus(mMsuAvailableRequest);
    }

    @Override
    public void onMSUAvailabileServiceSuccess(MSUAvailableResponse mMsuAvailableResponse) {
        Log.i("STATUS","MSU "+ mMsuAvailableResponse);
        ApplicationData.setIsLogin(mContext, false);
        ExitActivity.exitApplication(mContext);
        AppUtils.dissmissProgressDialog(mProgressDialog);
    }

    /**
     * Even on failure the login flag is cleared; NEW_TASK with CLEAR_TASK opens LoginActivity in a
     * fresh task, so Back cannot return to the signed-in screens.
     */
    @Override
    public void onMSUAvailabileServiceFail(RetrofitError error) {
        Log.i("STATUS","MSU "+ error);
        ApplicationData.setIsLogin(mContext, false);
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        mContext.startActivity(intent);
        AppUtils.dissmissProgressDialog(mProgressDialog);
    }
}
