/*
 * Produces a circular profile picture from the file ImageToBase64 saves when it is present, or
 * else from the app's default icon. A bitmap shader cuts the chosen picture to a circle.
 */
package com.landeno.leyland.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;

import java.io.File;

public class ProfilePicture {

    /** The saved profile picture cut to a circle, or the default picture. */
    public static Bitmap setProfilePic(Context context) {
        File file = new File(ApplicationConstants.myDirectory, ApplicationConstants.PROFILE_PIC_NAME + ".jpg");
        // A file that cannot be decoded also gives null, so the default picture is used then too.
        return getCircle(context, file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null);
    }

    public static Bitmap getCircle(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_icon);
        }
        // The circle uses the shorter side, and the shader is not shifted, so a 300x200 picture
        // becomes a 200x200 circle taken from its left 200 columns.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
