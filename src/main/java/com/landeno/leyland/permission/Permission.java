/*
 * Static helpers that check one runtime permission or request one or several. All of them act on
 * an Activity cast from the given Context.
 */
package com.landeno.leyland.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permission {
    /**
     * Every request uses this same code, 1, so a result callback cannot tell single requests from
     * batch requests by code.
     */
    private static int PERMISSION_REQUEST_CODE = 1;

    public static boolean checkPermission(Context mContext, String permissionType) {
        // Throws ClassCastException if the Context is not an Activity.
        int result = ContextCompat.checkSelfPermission((Activity) mContext, permissionType);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static void requestPermission(Context mContext, String permissionType) {
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{permissionType}, PERMISSION_REQUEST_CODE);
    }

    public static void requestForAllPermission(Context mContext, String[] permission) {
        ActivityCompat.requestPermissions((Activity) mContext, permission, PERMISSION_REQUEST_CODE);
    }

}
