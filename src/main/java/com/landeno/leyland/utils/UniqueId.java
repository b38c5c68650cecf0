/*
 * Formats the current time as yyyyMMddHHmmss plus milliseconds zero-padded to six digits, e.g. 45
 * ms as 000045.
 */
package com.landeno.leyland.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UniqueId {
    public static String getUniqueId(){
        Date day = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSSSSS");
        String strDate= sdf.format(day);
        return strDate;
    }
}
