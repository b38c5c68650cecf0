/*
 * Handles incoming SMS broadcasts: each one starts MQTTService, then checks every message part
 * and, when the sender matches a fixed sender ID while ApplicationConstants.DRIVER_LIVE_TICKET is
 * true, broadcasts the SMS_RECEIVED action defined by DriverLiveTickets. It also implements the
 * ticket-history callbacks, writing a non-empty result into the database.
 */
package com.landeno.leyland.backgroound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.DriverTicketsHistoryService;
import com.landeno.leyland.views.DriverLiveTickets;

import retrofit.RetrofitError;

public class IncomingSMSBroadcast extends BroadcastReceiver implements DriverTicketsHistoryService.onDriverTicketsHistoryService {
    final SmsManager sms = SmsManager.getDefault();
    private Context mContext = null;
    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;


        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        try {

            // MQTTService is started for every SMS, before the message is inspected.
            Intent service = new Intent(context, MQTTService.class);
            service.setAction("START");
            context.startService(service);


            if (bundle != null && context != null) {
                // pdus holds one raw PDU per message part and each is checked on its own, so a
                // matching message that arrives in several parts can send the refresh broadcast
                // more than once. A missing pdus entry throws and is caught below.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdusObj.length; i++) {

                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();

                    // The comparison ignores case; any other sender is skipped.
                    if(phoneNumber.equalsIgnoreCase("DZ-CMTech")
                            && ApplicationConstants.DRIVER_LIVE_TICKET){

                        Intent refreshIntent = new Intent();
                        refreshIntent.setAction(DriverLiveTickets.SMS_RECEIVED);
                        context.sendBroadcast(refreshIntent);


                    }


                }
            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }

    }


    @Override
    public void onDriverTicketsHistoryServiceSuccess(DriverTicketsHistortyResponse driverTicketsHistortyResponse) {
        // Follows the same order as in GPSTrackerReceiver: store in the singleton, then update the
        // status and history tables only when tktDetails has at least one entry.
        ApplicationData.getInstance().setmDriverTicketsHistortyResponse(driverTicketsHistortyResponse);
        DriverTicketsHistortyResponse driverTicketsHistortyResponses = ApplicationData.getInstance().getDriverTicketsHistortyResponse();

        if (driverTicketsHistortyResponses.tktDetails.size() > 0) {
            ApplicationData.getInstance().setmDriverTicketsHistortyResponse(driverTicketsHistortyResponse);
            DatabaseQuery.checkDriverHistoryTicketsStatus(mContext);
            DatabaseQuery.insertDriverTicketsHistory(mContext);
        }
        Log.e("SERIVE ", "SUCCESS");
    }

    @Override
    public void onDriverTicketsHistoryServiceFail(RetrofitError error) {

        Log.e("SERIVE ", "FAIL");

    }

}
