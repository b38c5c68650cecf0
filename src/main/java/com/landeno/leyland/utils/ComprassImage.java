/*
 * Loads a drawable resource at reduced resolution in two decodes: the first reads only its size,
 * the second decodes the pixels at the chosen power-of-two sample size.
 */
package com.landeno.leyland.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ComprassImage {

    /** Decodes the resource at the smallest power-of-two scale that still covers the size asked. */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // Doubles while one more halving still leaves both sides at or above the request; e.g.
        // 4000x3000 asked as 500x500 gives 2, then 4 (1000x750), and stops since 3000/8 = 375 <
        // 500.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
