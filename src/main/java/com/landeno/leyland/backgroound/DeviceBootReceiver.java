/*
 * Schedules a repeating wake-up alarm that broadcasts to GPSTrackerReceiver, first right away and
 * then at the tracking interval stored in ApplicationData.
 */
package com.landeno.leyland.backgroound;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landeno.leyland.persistance.ApplicationData;

public class DeviceBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent bootIntent) {

		Intent intent = new Intent(context, GPSTrackerReceiver.class);
		// Request code 0 and no flags give the same PendingIntent each time, so rescheduling
		// replaces the earlier alarm instead of adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The stored interval string is parsed as milliseconds; a non-numeric value throws
		// NumberFormatException here.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Integer.parseInt(ApplicationData.getMSUTrackingTimeInterval(context)), pendingIntent);
		Log.i("Alaram Set", "Alaram set broadcast");
		System.out.println("Alaram set broadcast");

	}
}
