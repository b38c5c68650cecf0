/*
 * Posts a notification whose tap opens HomeMSUActivity for MSU users and HomeDriverActivity for
 * all others. For MSU users it also raises IS_MSU_ASSIGN_TICKET_NOTIFICATION.
 */
package com.landeno.leyland.views.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;

/** Status-bar notification that opens the user's home screen. */
public class MSUNotification {
    private static final String CHANNEL_ID = "tickets";

    public static void notification(Context ctx, String message, int titleResId) {
        // The comparison ignores case, so USER_MSU in any casing counts.
        boolean isMSU = ApplicationConstants.USER_MSU.equalsIgnoreCase(ApplicationData.getUserType(ctx));
        if (isMSU) {
            ApplicationConstants.IS_MSU_ASSIGN_TICKET_NOTIFICATION = true;
        }
        Intent intent = new Intent(ctx, isMSU ? HomeMSUActivity.class : HomeDriverActivity.class);
        // NEW_TASK is needed when ctx is not an activity; CLEAR_TASK drops the existing task so
        // the home screen starts afresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; creating the same id again leaves its importance
            // unchanged.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ctx.getString(titleResId), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(ctx.getString(titleResId))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The title resource doubles as the notification id, so a later notification with the same
        // title replaces the earlier one.
        manager.notify(titleResId, builder.build());
    }
}
