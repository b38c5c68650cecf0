/*
 * Asks for a mobile number in a dialog and requests an OTP for either a password reset or a
 * registration, then routes to the matching screen. oTPRequestPopUp stores the context and
 * address, and the send button stores the number and mode in fields. The service callbacks read
 * those fields, so each instance carries one request at a time. On a "success" status the number
 * and address go as MOBILE_NUMBER and ADDRESS extras to ForgotPasswordActivity or
 * RegistrationActivity.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.PasswordOTPRequest;
import com.landeno.leyland.model.PasswordOTPResponse;
import com.landeno.leyland.services.PasswordOTPservice;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.ForgotPasswordActivity;
import com.landeno.leyland.views.RegistrationActivity;

import retrofit.RetrofitError;

public class OTPRequest extends BaseActivity implements PasswordOTPservice.onPasswordOTPservice {

    private Context mContext = null;
    private String MOBILE_NUMBER = null;
    private boolean ISFORGOT = false;
    private String mAddress = null;
    /**
     * oTPRequestPopUp overwrites this context, so the callbacks use the one passed there.
     */
    public OTPRequest(Context context)
    {
        mContext = context;
    }

    /**
     * ISFORGETPASSWORD picks the mode, and mAddress is only forwarded as the ADDRESS extra on
     * success.
     */
    public void oTPRequestPopUp(final Context context,final boolean ISFORGETPASSWORD,String mAddress)
    {
        this.mAddress = mAddress;
        this.mContext = context;
        final Dialog dialog = new Dialog(context, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.otprequestpopup);

        final EditText userId_EdTxt = (EditText) dialog.findViewById(R.id.userId_EdTxt);


        final Button btnSend = (Button) dialog.findViewById(R.id.btnYes);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a field that is blank after trimming is rejected; the untrimmed text is
                // stored and sent, so "  12345 " passes with its spaces.
                if (userId_EdTxt.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(context, ApplicationConstants.TOAST_TYPE_FAIL, "Enter mobile number !");
                } else {
                    // Disabled before the request so repeated taps cannot send it twice.
                    btnSend.setEnabled(false);
                    MOBILE_NUMBER = userId_EdTxt.getText().toString();
                    // The mode is copied into the field at send time, so the callback branches on
                    // the mode of this request.
                    ISFORGOT = ISFORGETPASSWORD;
                    AppUtils.showProgressDialog(context, mProgressDialog, "Loading...");
                    if(ISFORGOT){
                        // The two branches differ only in the purpose string sent with the number
                        // and IMEI.
                        PasswordOTPRequest mPasswordOTPRequest =  new PasswordOTPRequest(userId_EdTxt.getText().toString(),"forgotPassword",ApplicationConstants.DEVICE_IMEI);
                        sendRequestForOTP(mPasswordOTPRequest);
                    }else{
                        PasswordOTPRequest mPasswordOTPRequest =  new PasswordOTPRequest(userId_EdTxt.getText().toString(),"registrationPassword ",ApplicationConstants.DEVICE_IMEI);
                        sendRequestForOTP(mPasswordOTPRequest);
                    }
                    // Only the input dialog closes here; the progress dialog stays until one of
                    // the callbacks dismisses it.
                    dialog.dismiss();
                }
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                btnSend.setEnabled(true);
            }
        });
        dialog.show();
    }

    /** This method will send the mobile number to the password OTP services
     * */
    public void sendRequestForOTP(PasswordOTPRequest mPasswordOTPRequest)
    {
        // A new service is made for each request, with this object as the listener that receives
        // the reply.
        PasswordOTPservice mPasswordOTPservice = new PasswordOTPservice(OTPRequest.this);
        mPasswordOTPservice.sendRequestForOTP(mPasswordOTPRequest);
    }



    @Override
    public void onPasswordOTPserviceSuccess(PasswordOTPResponse mPasswordOTPResponse) {
        // Every reply, a null one included, dismisses the progress dialog.
        AppUtils.dissmissProgressDialog(mProgressDialog);
        // Statuses are compared without regard to case; a status other than the three checked in
        // each mode leaves the user with no message and no navigation.
        if (mPasswordOTPResponse != null) {
            if(ISFORGOT){
                // In reset mode a user-does-not-exist status means the number has no account to
                // reset.
                if (mPasswordOTPResponse.getStatus().equalsIgnoreCase("User does not exist's")) {
                    Toast.makeText(mContext, "Mobile Number not registered",Toast.LENGTH_SHORT).show();
                }
                else if (mPasswordOTPResponse.getStatus().equalsIgnoreCase("failure")) {
                    Toast.makeText(mContext, "failure",Toast.LENGTH_SHORT).show();
                }
                else if (mPasswordOTPResponse.getStatus().equalsIgnoreCase("success")) {
                    // Only the reset path toasts on success before opening the next screen.
                    Toast.makeText(mContext, "success",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, ForgotPasswordActivity.class);
                    Bundle b = new Bundle();
                    b.putString("MOBILE_NUMBER", MOBILE_NUMBER);
                    b.putString("ADDRESS", mAddress);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                    Log.i("PASSWORD OTP RESPONSE SUCCESS", "PASSWORD OTP RESPONSE SUCCESS --> " + mPasswordOTPResponse);
                }
            }else{
                // In registration mode a user-already-exists status stops registration of that
                // number.
                if (mPasswordOTPResponse.getStatus().equalsIgnoreCase("User already exists's")) {
                    Toast.makeText(mContext, "Mobile Number Already registered",Toast.LENGTH_SHORT).show();
                }
                else if (mPasswordOTPResponse.getStatus().equalsIgnoreCase("failure")) {
                    Toast.makeText(mContext, "failure",Toast.LENGTH_SHORT).show();
                }
                else if (mPasswordOTPResponse.getStatus().equalsIgnoreCase("success")) {
                    // Registration success opens RegistrationActivity straight away, with no
                    // toast.
                    Intent intent = new Intent(mContext, RegistrationActivity.class);
                    Bundle b = new Bundle();
                    b.putString("MOBILE_NUMBER", MOBILE_NUMBER);
                    b.putString("ADDRESS", mAddress);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                    Log.i("REGISTRATION OTP RESPONSE SUCCESS", "REGISTRATION OTP RESPONSE SUCCESS --> " + mPasswordOTPResponse);
                }
            }
        }
    }



    @Override
    public void onPasswordOTPserviceFail(RetrofitError error) {
        Log.i("PASSWORD OTP RESPONSE FAIL", "PASSWORD OTP RESPONSE FAIL --> " + error);
        // A network failure shows a toast and dismisses the progress dialog.
        Toast.makeText(mContext, "Network error!",Toast.LENGTH_SHORT).show();
        AppUtils.dissmissProgressDialog(mProgressDialog);
    }
}
