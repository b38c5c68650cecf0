/*
 * Keeps the signed-in user's id, mobile number, name, email and dealer id in static fields shared
 * across the process, and wraps showing and hiding of progress dialogs and toasts. A value set by
 * one screen is visible to every other until overwritten. The fields are public, so they can also
 * be read or written directly, bypassing the accessors.
 */
package com.landeno.leyland.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.landeno.leyland.views.dialog.ToastMessage;

public class AppUtils {
    /**
     * Each of these is null until a setter or direct assignment gives it a value.
     */
    public static String UserId;
    public static String MOBILE_NUMBER;
    public static  String UserName;
    public static  String EmailId;
    public static  String dealerID;

    public static String getDealerID() {
        return dealerID;
    }

    public static void setDealerID(String dealerID) {
        AppUtils.dealerID = dealerID;
    }

    public static String getEmailId() {
        return EmailId;
    }

    public static void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public static String getUserName() {
        return UserName;
    }

    public static void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * A null dialog is ignored; otherwise it is made non-cancelable, so the back button cannot
     * close it and it stays until dissmissProgressDialog is called.
     */
    public static void showProgressDialog(Context context, ProgressDialog progressDialog, String text){
        if(progressDialog != null) {
            progressDialog.setMessage(text);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void setMobileNumber(String strMobileNumber){
        MOBILE_NUMBER = strMobileNumber;
    }

    public static String getMobileNumber(){
        return MOBILE_NUMBER;
    }

    public static String getUserId() {
        return UserId;
    }

    public static void setUserId(String userid) {
        UserId = userid;
    }


    public static void dissmissProgressDialog(ProgressDialog progressDialog){
        // Dismisses only when the dialog exists and still has a context; a null dialog is a no-op.
        if(progressDialog != null && progressDialog.getContext() != null){
            progressDialog.dismiss();
        }
    }

    public static void showToast(Context context, int toastType, String strMessage){
        // A NullPointerException from ToastMessage is ignored, so the caller continues without a
        // toast; other exceptions still propagate.
        try {
            ToastMessage.showToastMessage(context, toastType, strMessage);
        }catch (NullPointerException e){

        }
    }
}
