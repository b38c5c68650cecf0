/*
 * Shows a call confirmation dialog for a consumer and, on confirmation, dials the given number
 * with a leading 0 added, reporting nothing to any service. Both buttons close the dialog and then
 * call FullScreencall on the dialog's context.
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
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;

public class MSUCallDialog extends BaseActivity{

    /**
     * Static, so each new instance overwrites it; callToAll shadows it with its own parameter.
     */
    private static Context mContext = null;

    public MSUCallDialog(Context mContexts)
    {
        mContext = mContexts;
        getCurrentLocation();
    }


    public void callToAll(final Context mContext , final String mobileNumberString, String consumerName)
    {

        // These entries fill a list that is hidden below; the call always uses mobileNumberString,
        // never a list entry.
        String values[]={"+915550000001", "+915550000002"};

        final Dialog dialog = new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(R.layout.phonedialogbox);

        TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        title.setText("   "+ consumerName);

       final TextView txtMessage = (TextView) dialog
                              .findViewById(R.id.txt_dialog_message);

        // After this, only a list item click writes a number into this view.
        txtMessage.setText("Are you sure you want to call ?");


       final ListView mListViewContact= (ListView) dialog.findViewById(R.id.mListViewContact);

        ArrayAdapter< String > adapter = new ArrayAdapter<>( mContext,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                values);
        mListViewContact.setAdapter(adapter);

        // Copies the tapped entry into the message view and highlights only that row by first
        // clearing every row the list currently has on screen.
        mListViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                String itemValue = (String) mListViewContact.getItemAtPosition(i);
                txtMessage.setText("   " + itemValue);
                // Changing the selected list view item background
                for(int j = 0; j < adapterView.getChildCount(); j++)
                    adapterView.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);

                view.setBackgroundColor(0xFFcccccc);
            }
        });
        // Hidden, so the list cannot be tapped and the default question stays shown.
        mListViewContact.setVisibility(View.GONE);

        final Button btnCall = (Button) dialog.findViewById(R.id.btnYes);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so a repeated tap cannot start a second call before the dialog
                // closes.
                btnCall.setEnabled(false);
                // A "0" is put before the number; for example, "12345" becomes tel:012345.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0" + mobileNumberString));
                mContext.startActivity(callIntent);
                dialog.dismiss();

                // The context must be a HomeDriverActivity when IS_DRIVER is set and a
                // HomeMSUActivity otherwise, or this cast throws ClassCastException.
                if (ApplicationConstants.IS_DRIVER)
                    ((HomeDriverActivity)mContext).FullScreencall();
                else
                    ((HomeMSUActivity)mContext).FullScreencall();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ApplicationConstants.IS_DRIVER)
                    ((HomeDriverActivity)mContext).FullScreencall();
                else
                    ((HomeMSUActivity)mContext).FullScreencall();
            }
        });
        dialog.show();
    }

}
