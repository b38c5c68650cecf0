/*
 * Shows a call confirmation dialog for a consumer, and when the user confirms it reports caller
 * details to a service and then dials the given number. The object is built directly with a
 * context and passes itself as the service callback. Both buttons close the dialog and then call
 * FullScreencall on the dialog's context. The service replies are only printed.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.CallerDetailsRequest;
import com.landeno.leyland.model.CallerDetailsResponse;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.services.CallerDetailService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;

import retrofit.RetrofitError;

public class CallDialog extends BaseActivity implements CallerDetailService.onCallerDetailService {

    /**
     * Static, so each new instance overwrites it for all instances; callToAll shadows it with its
     * own parameter, so the dialog uses the argument instead.
     */
    private static Context mContext = null;

    public CallDialog(Context mContexts) {
        mContext = mContexts;
        getCurrentLocation();
    }


    public void callToAll(final Context mContext, final String mobileNumberString, String consumerName) {

        // These entries fill the contact list, which is hidden below; the call always dials
        // mobileNumberString, so picking an entry would only change the message text.
        String values[] = {"+915550000001", "+915550000002"};

        final Dialog dialog = new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.phonedialogbox);

        TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        title.setText("   " + consumerName);

        final TextView txtMessage = (TextView) dialog
                .findViewById(R.id.txt_dialog_message);

        // After this, only a list item click writes a number into this view.
        txtMessage.setText("Are you sure you want to call ?");


        final ListView mListViewContact = (ListView) dialog.findViewById(R.id.mListViewContact);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                values);
        mListViewContact.setAdapter(adapter);

        // Writes the tapped entry into the message view and highlights only that row, after first
        // clearing the background of every row the list currently has on screen.
        mListViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                String itemValue = (String) mListViewContact.getItemAtPosition(i);
                txtMessage.setText("   " + itemValue);
                // Changing the selected list view item background
                for (int j = 0; j < adapterView.getChildCount(); j++)
                    adapterView.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);

                view.setBackgroundColor(0xFFcccccc);
            }
        });
        // While the list is GONE it cannot be tapped, so the default question stays in the message
        // view.
        mListViewContact.setVisibility(View.GONE);

        final Button btnCall = (Button) dialog.findViewById(R.id.btnYes);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so a second tap cannot send the details twice or start a second
                // call before the dismiss takes effect.
                btnCall.setEnabled(false);
                sendCallerDetails();
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission; for
                // example, "12345" becomes the URI tel:12345.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNumberString));
                mContext.startActivity(callIntent);
                dialog.dismiss();

                // The context must be a HomeDriverActivity when IS_DRIVER is set and a
                // HomeMSUActivity otherwise, or this cast throws ClassCastException.
                if (ApplicationConstants.IS_DRIVER)
                    ((HomeDriverActivity) mContext).FullScreencall();
                else
                    ((HomeMSUActivity) mContext).FullScreencall();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ApplicationConstants.IS_DRIVER)
                    ((HomeDriverActivity) mContext).FullScreencall();
                else
                    ((HomeMSUActivity) mContext).FullScreencall();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request from the AppUtils user id and name, the coordinates held in
     * ApplicationData turned into strings, ADDRESS_SERVICE and the device IMEI, and hands it to a
     * new CallerDetailService with this object as the callback.
     */
    public void sendCallerDetails() {
        CallerDetailsRequest mMSUCallerDetails = new CallerDetailsRequest(AppUtils.getUserId(),
                AppUtils.getUserName(),"" + ApplicationData.CURRENT_LATITUDE,
                "" + ApplicationData.CURRENT_LONGITUDE,
                ApplicationConstants.ADDRESS_SERVICE,
                ApplicationConstants.DEVICE_IMEI);

        CallerDetailService mCallerDetailService = new CallerDetailService(this);
        mCallerDetailService.sendCallerDetails(mMSUCallerDetails);

    }

    /**
     * Both outcomes only print to standard output and leave the call and the dialog as they are.
     */
    @Override
    public void onCallerDetailServiceSuccess(CallerDetailsResponse mCallerDetailsResponse) {
        System.out.println("Call Sucess");
    }

    @Override
    public void onCallerDetailServiceFail(RetrofitError error) {

        System.out.println("Call Fail");
    }
}
