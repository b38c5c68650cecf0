/*
 * Converts between bitmaps and Base64 text, and downloads a profile picture to local storage.
 * Encoding compresses to JPEG, and decoding reverses it through BitmapFactory. The download writes
 * to the folder and file name that ProfilePicture reads from. It runs on a new thread, so the call
 * returns before the file exists.
 */
package com.landeno.leyland.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.landeno.leyland.constants.ApplicationConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageToBase64 {

    /** JPEG of the bitmap in Base64; "" for no bitmap. */
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 70 of 100; NO_WRAP keeps the text on one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap getImageFromBase64(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text, and BitmapFactory gives
        // null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Stores the user's picture from the server as Profile-Pic.jpg, off the main thread. */
    public static void saveImageToSDCardFromServer(final String url, Context context) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationConstants.myDirectory.mkdirs();
                    // The file name is the same each time, so a new download overwrites the last
                    // one.
                    File file = new File(ApplicationConstants.myDirectory, ApplicationConstants.PROFILE_PIC_NAME + ".jpg");
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop; each chunk of up to
                    // 8192 bytes is written as soon as it is read.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    Log.d("ImageToBase64", "profile picture not saved " + e);
                }
            }
        }).start();
    }
}
