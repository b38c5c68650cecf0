/*
 * Builds two dialogs for answering a ticket: one accepts it after a vehicle and a time to reach
 * are chosen, and the other rejects it after a reason is both chosen and typed. Each checks its
 * inputs with toasts and stays open when a check fails, then reports through the single static
 * listener set by setAcceptTicketsButtonListener. Every button tap clears
 * ApplicationConstants.ASSIGN_TICKET_DIALOG, and both Cancel buttons call FullScreencall on the
 * context cast to HomeMSUActivity, so callers must pass that activity.
 */
package com.landeno.leyland.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.HomeMSUActivity;

public class TicketStatusDialog extends BaseActivity {
    /**
     * This listener is shared by both dialogs and set through setAcceptTicketsButtonListener. When
     * it is null, taps still validate or close the dialog but report nothing.
     */
    private static acceptTicketsButtonListener mAcceptTicketsButtonListener = null;

    /**
     * Accept reports the chosen vehicle and time with an empty reason, and reject reports the
     * typed reason with an empty vehicle and time; the status string also tells the two apart.
     */
    public interface acceptTicketsButtonListener{
       void acceptTicketsButtonListenerAccept(int position, String ticketId, String reason, String status, String driverNumber,String vehicle,String time);
       void acceptTicketsButtonListenerReject(int position, String ticketId, String reason, String status, String driverNumber,String vehicle,String time);
    }

    /**
     * The handlers read the static field at tap time, so this replaces the listener for later taps
     * in both dialogs, including dialogs already open.
     */
    public static void setAcceptTicketsButtonListener(acceptTicketsButtonListener mAcceptTicketsButtonListeners) {
        TicketStatusDialog.mAcceptTicketsButtonListener = mAcceptTicketsButtonListeners;
    }

    public static void acceptTicketsAlert(final Context mContext, final int position, final String ticketId, acceptTicketsButtonListener macceptTicketsButtonListener,final String driverNumber) {
        // Position 0 is a prompt, not a choice, so positions 1 to 24 line up with the hour count
        // shown.
        String[] mTimeValues={"Select time to reach","1 Hour","2 Hour","3 Hour","4 Hour","5 Hour","6 Hour","7 Hour","8 Hour","9 Hour","10 Hour","11 Hour","12 Hour","13 Hour","14 Hour","15 Hour","16 Hour","17 Hour","18 Hour","19 Hour","20 Hour","21 Hour","22 Hour","23 Hour","24 Hour"};

        View mView=LayoutInflater.from(mContext).inflate(R.layout.acceptticketsalert,null);
        final Dialog dialog= new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(mView);

        final Spinner mSpinnerTime=(Spinner)mView.findViewById(R.id.mSpinnerTime);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_list_item_single_choice,android.R.id.text1, mTimeValues);
        mSpinnerTime.setAdapter(adapter);

        final Spinner mSpinnerVehicle=(Spinner)mView.findViewById(R.id.mSpinnerVehicle);
        // The vehicle list comes from the vehicle_type_array resource, and the check below treats
        // its first entry as no selection.
        final ArrayAdapter<String> vehicleAdapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_list_item_single_choice,android.R.id.text1, mContext.getResources().getStringArray(R.array.vehicle_type_array));
        mSpinnerVehicle.setAdapter(vehicleAdapter);

        Button mBtnAccept=(Button)mView.findViewById(R.id.BtnSure);
        Button mBtnCancel=(Button)mView.findViewById(R.id.BtnCancel);


        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is cleared before any check, so even a tap that fails validation
                    // and leaves the dialog open resets it.
                    ApplicationConstants.ASSIGN_TICKET_DIALOG = false;
                    ConnectionDetector cd = new ConnectionDetector(mContext);
                    Boolean isInternetPresent = cd.isConnectingToInternet();
                    // Check for internet connection; on any validation error the dialog stays open
                    if (!isInternetPresent) {
                        ApplicationConstants.INTERNET_CONNECTION = false;
                        AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, mContext.getString(R.string.internet_error));
                        return;
                    } else {
                        ApplicationConstants.INTERNET_CONNECTION = true;

                        // Checks run in order: connection, then time, then vehicle. Only the first
                        // failure is toasted, and each return skips the dismiss below.
                        if (mSpinnerTime.getSelectedItemPosition() == 0) {
                            AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, mContext.getString(R.string.msg_time_error));
                            return;
                        } else if (mSpinnerVehicle.getSelectedItemPosition() == 0) {
                            AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, mContext.getString(R.string.msg_vehicle_error));
                            return;
                        } else {

                            if (mAcceptTicketsButtonListener != null) {
                                // Time is sent as the selected item id, which an ArrayAdapter
                                // makes equal to the position, so picking 3 Hour sends "3"; the
                                // vehicle is sent as its display text.
                                mAcceptTicketsButtonListener.acceptTicketsButtonListenerAccept(position, ticketId, "", "ACCEPTED BY MSU",driverNumber,mSpinnerVehicle.getSelectedItem().toString(),mSpinnerTime.getSelectedItemId()+"");
                            }
                        }
                    }
                }catch (NullPointerException  e){
                    Log.d("Null","Error-- "+e);
                } catch (Exception e) {
                    Log.d("Null","Error-- "+e);
                }
                // This runs after a successful report or a caught exception, which is only logged,
                // but never after a validation return, because no finally block wraps it.
                dialog.dismiss();

            }
        });

        // Cancel reports nothing to the listener.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ApplicationConstants.ASSIGN_TICKET_DIALOG=false;
                ((HomeMSUActivity)mContext).FullScreencall();
            }
        });
        dialog.show();
    }

    public static void rejectTicketAlert(final Context mContext, final int position, final String ticketId,final String driverNumber) {

        // Position 0 is a prompt; the chosen reason only gates submission and is not itself
        // reported.
        String[] reasonArray = {"Select Reason", "On Leave","No Vehicle","Location Problem","No Tools", "Others"};
        View mView = LayoutInflater.from(mContext).inflate(R.layout.rejectticketalert, null);
        final Dialog dialog = new Dialog(mContext, R.style.DialogBox_Style);
        dialog.setContentView(mView);

        final Spinner mSpinnerReason = (Spinner) mView.findViewById(R.id.SpinnerReason);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, reasonArray);
        // The closed spinner shows a plain item, while its drop-down shows single-choice rows.
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        mSpinnerReason.setAdapter(adapter);

        final EditText mEdTxtReason = (EditText) mView.findViewById(R.id.EdTxtTime);

        Button mBtnAccept = (Button) mView.findViewById(R.id.BtnSure);
        Button mBtnCancel = (Button) mView.findViewById(R.id.BtnCancel);


        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationConstants.ASSIGN_TICKET_DIALOG = false;
                // Both a real spinner choice and non-blank typed text are needed. Whitespace-only
                // text counts as blank because it is trimmed for the check, but the listener
                // receives the untrimmed text.
                if (mSpinnerReason.getSelectedItemPosition() == 0) {
                    AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, mContext.getString(R.string.reason_reject));
                } else if (mEdTxtReason.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, mContext.getString(R.string.msg_reason_error));
                } else{
                    if (mAcceptTicketsButtonListener != null) {
                        mAcceptTicketsButtonListener.acceptTicketsButtonListenerReject(position, ticketId, mEdTxtReason.getText().toString(), "REJECTED BY MSU",driverNumber,"","");
                    }
                    // The dialog is dismissed only on this path, so failed validation keeps it
                    // open, though the flag above was already cleared.
                    dialog.dismiss();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationConstants.ASSIGN_TICKET_DIALOG = false;
                dialog.dismiss();
                ((HomeMSUActivity) mContext).FullScreencall();
            }
        });
        dialog.show();
    }
}
