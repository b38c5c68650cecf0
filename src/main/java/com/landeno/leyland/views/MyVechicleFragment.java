/*
 * Shows the signed-in driver's vehicles in a list and lets the driver add, edit, delete and upload
 * them, keeping a local database, the static list RegistrationRequest.mVechicleDetails and a
 * remote service in step. onCreateView wires the views and rebuilds the list after a database
 * query. Each row's edit and delete buttons call back through the adapter listener into the dialog
 * methods, which write to the database and the static list and then refresh the adapter. Uploads,
 * refreshes and deletes go through service objects that call this fragment back on success or
 * failure, where the shared progress dialog or swipe spinner is stopped. Several lifecycle and
 * click paths cast the host to HomeDriverActivity, so the fragment only works inside that
 * activity.
 */
package com.landeno.leyland.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.MyVechicleRequestGet;
import com.landeno.leyland.model.MyVechicleResponseGet;
import com.landeno.leyland.model.MyVehicleDeleteRequest;
import com.landeno.leyland.model.MyVehicleDeleteResponse;
import com.landeno.leyland.model.MyVehicleDetailsItem;
import com.landeno.leyland.model.MyVehicleRequest;
import com.landeno.leyland.model.MyVehicleResponse;
import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.MyVechicleServiceGet;
import com.landeno.leyland.services.MyVehicleServiceDelete;
import com.landeno.leyland.services.MyVehicleServicePost;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.utils.UniqueId;
import com.landeno.leyland.views.adapters.No_Data_Found;
import com.landeno.leyland.views.adapters.Vechicle_Details_Adapter;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit.RetrofitError;

/**
 * This one object acts as the adapter's row-button listener, the receiver for all three service
 * callback interfaces and the host's back-button hook, so it is handed to each of them as the
 * target of its events.
 */
public class MyVechicleFragment extends Fragment implements Vechicle_Details_Adapter.customButtonListener, MyVehicleServicePost.onMyVechicleService, MyVechicleServiceGet.onMyVechicleServiceGet,
        MyVehicleServiceDelete.onMyVehicleServiceDelete, HomeDriverActivity.driverBackButton{
    private ListView mListView = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private Vechicle_Details_Adapter mAdapter = null;
    private Button mBtnAddVechicle = null;
    private Button mBtnUploadVehicleDetails = null;
    private boolean IS_POPUP = false;
    private PopupWindow popupWindow = null;
    /**
     * Shared by upload and delete: each request puts a new dialog here, and the matching success
     * or fail callback dismisses whatever this field holds at that moment.
     * sendVehicleDetailsToServer therefore needs it set and showing before it is called.
     */
    private ProgressDialog progressDialog = null;
    private FloatingActionButton fab = null;
    /**
     * True while the two child buttons are shown; animateFAB flips it on every tap of the main
     * button.
     */
    private Boolean isFabOpen = false;
    private Animation rotate_forward;
    private Animation rotate_backward;
    /**
     * Loaded once in onCreateView and reused on every toggle of the floating menu.
     */
    private Animation fab_open,fab_close;
    private FloatingActionButton addVechicleDetails,uploadVechicleDetails;
    /**
     * Reassigned each time the add/edit dialog opens. The inner mDateSetListener has no reference
     * to a dialog, so it writes into the date field of the most recently opened dialog.
     */
    private EditText mEdTxtDateOfSale;
    /**
     * Anchor for the snackbars shown at start and when a future date is rejected. It is looked up
     * in onCreateView, so those messages need the view to exist first.
     */
    private CoordinatorLayout coordinatorLayout = null;
    public MyVechicleFragment() {}

    public static MyVechicleFragment newInstance() {
        MyVechicleFragment fragment = new MyVechicleFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView    = inflater.inflate(R.layout.myvechiclefragment, container, false);
        mBtnAddVechicle  = (Button)rootView.findViewById(R.id.mBtnAddVehicle);
        mBtnUploadVehicleDetails = (Button)rootView.findViewById(R.id.mBtnUploadVehicleDetails);
        mListView        = (ListView) rootView.findViewById(R.id.listViewVechicle);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshHistory);
        fab              = (FloatingActionButton)rootView.findViewById(R.id.fab);
        addVechicleDetails             = (FloatingActionButton)rootView.findViewById(R.id.fab1);
        // The child buttons start hidden to match isFabOpen being false, so the first tap on the
        // main button opens the menu.
        addVechicleDetails.hide();
        uploadVechicleDetails        = (FloatingActionButton)rootView.findViewById(R.id.fab2);
        uploadVechicleDetails.hide();
        fab_open = AnimationUtils.loadAnimation(getActivity(),R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getActivity(),R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_backward);

        addVechicleDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 opens the dialog in add mode. On that path the position is not read, and
                // the saved row gets a new id from UniqueId instead of the id passed here.
                addVechicleDetailsDialog(1,0,"New");
            }
        });

        uploadVechicleDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeDriverActivity)getActivity()).FullScreencall();
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                Boolean isInternetPresent = cd.isConnectingToInternet();
                // With no connection, the flag in ApplicationConstants is cleared and only a toast
                // is shown. With a connection, the flag is set, a non-cancelable spinner is shown
                // and the rows returned by getMyVechicleDetailsForUpload are sent with the user id
                // and device IMEI.
                if(!isInternetPresent){
                    ApplicationConstants.INTERNET_CONNECTION = false;
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.internet_error));
                }else{
                    ApplicationConstants.INTERNET_CONNECTION = true;
                    progressDialog  = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    MyVehicleRequest request = new MyVehicleRequest(AppUtils.getUserId(), DatabaseQuery.getMyVechicleDetailsForUpload(getActivity()), ApplicationConstants.DEVICE_IMEI);
                    sendVehicleDetailsToServer(request);
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateFAB();
            }
        });


        // The static list is replaced with a new empty one before the database call, and the
        // adapter below wraps this same list object, so rows from an earlier visit don't carry
        // over.
        RegistrationRequest.mVechicleDetails = new ArrayList<MyVehicleDetailsItem>();
        DatabaseQuery.getMyVechicleDetails(getActivity());
        mAdapter = new Vechicle_Details_Adapter(getActivity(), RegistrationRequest.mVechicleDetails);
        // An empty list swaps in a one-row No_Data_Found adapter with placeholder text. The
        // row-button listener is only attached when the real adapter is shown.
        if(mAdapter.getCount() == 0){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("NO DATA FOUND");
            No_Data_Found adapter = new No_Data_Found(getActivity(), arrayList);
            mListView.setAdapter(adapter);
        }else{
            mListView.setAdapter(mAdapter);
            mAdapter.setCustomButtonListener(this);
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down fetches this user's vehicles from the server. The spinner keeps
                // turning until one of the get callbacks calls setRefreshing(false).
                getUserVechicleDetailsFromServer();
            }
        });
        coordinatorLayout = (CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout);
        SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout, 0, getString(R.string.pull_to_refresh));
        mBtnAddVechicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVechicleDetailsDialog(1,0,"New");
            }
        });

        mBtnUploadVehicleDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the upload straight away. The spinner shown here is dismissed by
                // sendVehicleDetailsToServer when there is nothing to send, or later by the upload
                // callbacks.
                progressDialog  = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                MyVehicleRequest request = new MyVehicleRequest(AppUtils.getUserId(), DatabaseQuery.getMyVechicleDetailsForUpload(getActivity()), ApplicationConstants.DEVICE_IMEI);
                sendVehicleDetailsToServer(request);
            }
        });
        ((HomeDriverActivity)getActivity()).changeHomeButtonToBackButton();
        ((HomeDriverActivity)getActivity()).setOnClickDriverBackButton(this);
        ((HomeDriverActivity)getActivity()).FullScreencall();
        // Just before this return, the host's home button was switched to a back button with this
        // fragment registered as its handler; onClickDriverBackButton reverses that switch.
        return rootView;
    }

    /**
     * Toggles the fab menu. When it is open, the main fab is rotated 45 degrees and both child
     * buttons are shown and clickable. When it is closed, the rotation is reset to 0 and the child
     * buttons are hidden and not clickable.
     */
    public void animateFAB(){

        // On close, the animation starts before the buttons are hidden. On open, the buttons are
        // shown first so the open animation plays on visible views. Clickable is set together with
        // visibility, so hidden buttons ignore taps.
        if(isFabOpen){

            fab.setRotation(0);
            addVechicleDetails.startAnimation(fab_close);
            uploadVechicleDetails.startAnimation(fab_close);
            addVechicleDetails.hide();
            uploadVechicleDetails.hide();
            addVechicleDetails.setClickable(false);
            uploadVechicleDetails.setClickable(false);
            isFabOpen = false;
            Log.d("Raj", "close");

        } else {

            fab.setRotation(45);
            addVechicleDetails.show();
            uploadVechicleDetails.show();
            addVechicleDetails.startAnimation(fab_open);
            uploadVechicleDetails.startAnimation(fab_open);
            addVechicleDetails.setClickable(true);
            uploadVechicleDetails.setClickable(true);
            isFabOpen = true;
            Log.d("Raj","open");

        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Tells the host which section is active with VECHICLE_FRAGMENT_DR. The cast throws
        // ClassCastException if the fragment is attached to any other activity.
        super.onAttach(activity);
        ((HomeDriverActivity) activity).onSectionAttached(ApplicationConstants.VECHICLE_FRAGMENT_DR);
    }


    /**
     * An empty upload list is stopped here with a toast, so no request is made for zero rows.
     * Otherwise the post service runs, and onMyVechicleServiceSuccess or onMyVechicleServiceFail
     * later dismisses the spinner.
     */
    private void sendVehicleDetailsToServer(MyVehicleRequest myVehicleRequest){
        if(myVehicleRequest.myVechicles.size() == 0){
            progressDialog.dismiss();
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "No data to upload");
            ((HomeDriverActivity)getActivity()).FullScreencall();
        }else{
            MyVehicleServicePost service = new MyVehicleServicePost(this);
            service.sendMyVehicleRequest(myVehicleRequest);
        }
    }

    /**
     * One dialog serves both edit (mode 0) and add (any other mode). In edit mode, position
     * indexes RegistrationRequest.mVechicleDetails and vechicleId is copied into the replacement
     * item. In add mode neither is read and a new id is generated.
     */
    private void addVechicleDetailsDialog(final int mode, final int position, final String vechicleId){
        final Dialog dialog = new Dialog(getActivity(),R.style.DialogBox_Style);
        dialog.setContentView(R.layout.addvechicledialog);
        final EditText vechicle_Number_Edtxt = (EditText)dialog.findViewById(R.id.vechicle_Number_Edtxt);
        final EditText mEdTxtModel           = (EditText)dialog.findViewById(R.id.mEdTxtModel);
        final EditText mEdTxtVinNum          = (EditText)dialog.findViewById(R.id.mEdTxtVinNum);
        final EditText mEdTxtRegiNum         = (EditText)dialog.findViewById(R.id.mEdTxtRegiNum);
        mEdTxtDateOfSale        = (EditText)dialog.findViewById(R.id.mEdTxtDateOfSale);

        // With the key listener removed, the keyboard cannot edit the date text, so it changes
        // only through the picker or the code below.
        mEdTxtDateOfSale.setKeyListener(null);
        mEdTxtDateOfSale.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the keyboard is hidden and a picker opens on today's
                // year, month and day.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    int mYear, mMonth, mDay;
                    Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    System.out.println("the selected " + mDay);
                    // Inside this block the local picker named dialog shadows the outer add/edit
                    // dialog.
                    DatePickerDialog dialog = new DatePickerDialog(
                            getActivity(),
                            new mDateSetListener(), mYear, mMonth, mDay);
                    dialog.show();
                }
            }
        });

        mEdTxtDateOfSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear, mMonth, mDay;
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected "+mDay);
                DatePickerDialog dialog = new DatePickerDialog(
                        getActivity(),
                        new mDateSetListener(),mYear, mMonth, mDay);
                // This path caps the picker at the current time. On either path, mDateSetListener
                // also compares the picked date with today.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });

        final Button saveBtn = (Button)dialog.findViewById(R.id.saveVechicle_Btn);
        // Edit mode fills the fields from the list item at position and relabels the save button;
        // add mode only sets the title.
        if(mode == 0){
            dialog.setTitle("Update Vehicle Details");
            final MyVehicleDetailsItem detailsItem = RegistrationRequest.mVechicleDetails.get(position);
            vechicle_Number_Edtxt.setText(detailsItem.getVechicle_Number());
            mEdTxtModel.setText(detailsItem.getModel());
            mEdTxtVinNum.setText(detailsItem.getVinNumber());
            mEdTxtRegiNum.setText(detailsItem.getRegistrationNumber());
            mEdTxtDateOfSale.setText(detailsItem.getDateOfSale());
            saveBtn.setText("UPDATE");
        }else{
            dialog.setTitle("Add Vehicle Details");
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The required fields are checked in order, and only the first one that is blank
                // after trimming is reported. The date of sale is not among them.
                if(vechicle_Number_Edtxt.getText().toString().trim().length() == 0){
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Please enter Vehicle Number");
                }else if(mEdTxtModel.getText().toString().trim().length() == 0){
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Please enter model");
                }else if(mEdTxtVinNum.getText().toString().trim().length() == 0){
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Please enter VIN number");
                }else if(mEdTxtRegiNum.getText().toString().trim().length() == 0){
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Please enter registration number");
                }else{
                    if(mode == 0){
                        MyVehicleDetailsItem detailsList = new MyVehicleDetailsItem();
                        detailsList.setModel(mEdTxtModel.getText().toString().trim());
                        detailsList.setVechicle_Number(vechicle_Number_Edtxt.getText().toString().trim());
                        detailsList.setVechicleId(vechicleId);
                        detailsList.setVinNumber(mEdTxtVinNum.getText().toString().trim());
                        detailsList.setRegistrationNumber(mEdTxtRegiNum.getText().toString().trim());
                        detailsList.setDateOfSale(mEdTxtDateOfSale.getText().toString().trim());
                        // Passes the five new values followed by the old number, model, VIN and
                        // registration read from the list at position. These reads must happen
                        // before set() below replaces that item, or the new values would be passed
                        // as the old ones.
                        DatabaseQuery.updateMyVechicleDetails(getActivity(), vechicle_Number_Edtxt.getText().toString().trim(), mEdTxtModel.getText().toString().trim(), mEdTxtVinNum.getText().toString().trim(),
                                mEdTxtRegiNum.getText().toString().trim(), mEdTxtDateOfSale.getText().toString().trim(), RegistrationRequest.mVechicleDetails.get(position).getVechicle_Number(),
                                RegistrationRequest.mVechicleDetails.get(position).getModel(), RegistrationRequest.mVechicleDetails.get(position).getVinNumber(), RegistrationRequest.mVechicleDetails.get(position).getRegistrationNumber());
                        // Only the list item is replaced. The adapter is not rebuilt here because
                        // it still wraps the same list object, and notifyDataSetChanged below
                        // redraws it.
                        RegistrationRequest.mVechicleDetails.set(position, detailsList);
                        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, "Update Add successfully");
                    }else{
                        // A new row gets a fresh id, so the "New" passed by the add buttons is
                        // never stored.
                        String vechicleIdNew = UniqueId.getUniqueId();
                        // New local rows are stored with sync flag "false", while rows copied from
                        // the server use "true". A successful upload calls
                        // updateMyVechicleDetailsSyncStatus.
                        DatabaseQuery.insertMyVechicleDetails(getActivity(), vechicleIdNew , vechicle_Number_Edtxt.getText().toString().trim(), mEdTxtModel.getText().toString().trim(), mEdTxtVinNum.getText().toString().trim(),
                                mEdTxtRegiNum.getText().toString().trim(), mEdTxtDateOfSale.getText().toString().trim(), DateTime.getCurrentDateTime(), AppUtils.getUserId(), "false");
                        MyVehicleDetailsItem detailsList = new MyVehicleDetailsItem();
                        detailsList.setModel(mEdTxtModel.getText().toString().trim());
                        detailsList.setVechicle_Number(vechicle_Number_Edtxt.getText().toString().trim());
                        detailsList.setVechicleId(vechicleIdNew);
                        detailsList.setVinNumber(mEdTxtVinNum.getText().toString().trim());
                        detailsList.setRegistrationNumber(mEdTxtRegiNum.getText().toString().trim());
                        detailsList.setDateOfSale(mEdTxtDateOfSale.getText().toString().trim());
                        RegistrationRequest.mVechicleDetails.add(detailsList);
                        // A new adapter is set because the list may have been showing the
                        // No_Data_Found placeholder, for example when this is the first vehicle.
                        // setCustomListener then reconnects the row buttons to this fragment.
                        mAdapter = new Vechicle_Details_Adapter(getActivity(),RegistrationRequest.mVechicleDetails);
                        mListView.setAdapter(mAdapter);
                        setCustomListener();
                        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, "Details Add successfully");
                    }
                    // The fields are cleared and the date is reset to DateTime.getCurrentDate()
                    // before the dialog closes, on both the add and edit paths.
                    mEdTxtModel.setText("");
                    vechicle_Number_Edtxt.setText("");
                    mEdTxtVinNum.setText("");
                    mEdTxtRegiNum.setText("");
                    mEdTxtDateOfSale.setText(DateTime.getCurrentDate());
                    dialog.dismiss();
                    ((HomeDriverActivity)getActivity()).FullScreencall();
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        Button cancelVech_Btn = (Button)dialog.findViewById(R.id.cancelVech_Btn);
        cancelVech_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel writes nothing and only redraws the current adapter.
                mAdapter.notifyDataSetChanged();
                ((HomeDriverActivity)getActivity()).FullScreencall();
            }
        });

        dialog.show();

    }

    /**
     * Must be called after each new Vechicle_Details_Adapter is created, since a fresh adapter has
     * no listener of its own.
     */
    private void setCustomListener(){
      mAdapter.setCustomButtonListener(this);
    }

    /**
     * Asks the server for this user's vehicles, keyed by user id and device IMEI. The answer
     * arrives in onMyVechicleServiceGetSuccess or onMyVechicleServiceGetFail, and both stop the
     * swipe spinner.
     */
    private void getUserVechicleDetailsFromServer(){
        MyVechicleRequestGet requestGet = new MyVechicleRequestGet(AppUtils.getUserId(), ApplicationConstants.DEVICE_IMEI);
        MyVechicleServiceGet serviceGet = new MyVechicleServiceGet(this);
        serviceGet.getMyVechicleServiceGet(requestGet);
    }

    @Override
    public void onMyVechicleServiceGetSuccess(MyVechicleResponseGet request) {
        // This exact status text, compared ignoring case, means the session is in use on another
        // device. Nothing is stored and only the spinner is stopped.
        if(request.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
            mSwipeRefreshLayout.setRefreshing(false);
        }else{
            // The response is stored in the ApplicationData singleton and then read back from it
            // for the loop below.
            ApplicationData.getInstance().setmyVechicleResponseGet(request);
            MyVechicleResponseGet vechicleResponseGet = ApplicationData.getInstance().getmyVechicleResponseGet();
            // Each server vehicle is inserted locally with sync flag "true". An empty response
            // inserts nothing, and if the reloaded list is empty the placeholder adapter is shown.
            for(int i = 0; i<vechicleResponseGet.getVehDetails().size(); i++){
                DatabaseQuery.insertMyVechicleDetails(getActivity(), vechicleResponseGet.getVehDetails().get(i).getVechicleId(), vechicleResponseGet.getVehDetails().get(i).getVechicle_Number(),
                        vechicleResponseGet.getVehDetails().get(i).getModel(), vechicleResponseGet.getVehDetails().get(i).getVinNumber(), vechicleResponseGet.getVehDetails().get(i).getRegistrationNumber(),
                        vechicleResponseGet.getVehDetails().get(i).getDateOfSale(), vechicleResponseGet.getVehDetails().get(i).getCreatedDate(), vechicleResponseGet.getVehDetails().get(i).getUserId(), "true");
            }
            // Same reload as in onCreateView: reset the static list, query the database, then
            // choose the placeholder or the real adapter by count.
            RegistrationRequest.mVechicleDetails = new ArrayList<MyVehicleDetailsItem>();
            DatabaseQuery.getMyVechicleDetails(getActivity());
            mAdapter = new Vechicle_Details_Adapter(getActivity(), RegistrationRequest.mVechicleDetails);
            if(mAdapter.getCount() == 0){
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("NO DATA FOUND");
                No_Data_Found adapter = new No_Data_Found(getActivity(), arrayList);
                mListView.setAdapter(adapter);
            }else{
                mListView.setAdapter(mAdapter);
                mAdapter.setCustomButtonListener(this);
            }
            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onMyVechicleServiceGetFail(RetrofitError error) {
        // A failed fetch leaves the list and database as they were and only shows a toast and
        // stops the spinner.
        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Details not found");
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the shared spinner, which the delete callbacks dismiss once the server answers.
     */
    private void deleteMyVehicleService(MyVehicleDeleteRequest request){
        progressDialog  = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyVehicleServiceDelete serviceDelete = new MyVehicleServiceDelete(this);
        serviceDelete.deleteVechicleService(request);
    }

    @Override
    public void onMyVehicleServiceDeleteSuccess(MyVehicleDeleteResponse deleteResponse) {
        // The spinner is dismissed on both branches; only the other-device status adds a toast.
        if(deleteResponse.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
            progressDialog.dismiss();
        }else{
            progressDialog.dismiss();
            ((HomeDriverActivity)getActivity()).FullScreencall();
        }
    }

    @Override
    public void onMyVehicleServiceDeleteFail(RetrofitError error) {
        // A failure only dismisses the spinner. The row was already removed from the list and the
        // local database before the request was sent.
        progressDialog.dismiss();
    }

    @Override
    public void onClickDriverBackButton(View view) {
        // Leaves this screen through the back stack, then restores the host's home button that
        // onCreateView had replaced.
        getFragmentManager().popBackStack();
        ((HomeDriverActivity)getActivity()).changeBackButtonToHomeButton();
        ((HomeDriverActivity)getActivity()).FullScreencall();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Rebuilds the adapter over the current static list without a new database read, repeating
        // the empty-list check from onCreateView so the placeholder or the real rows appear.
        mAdapter = new Vechicle_Details_Adapter(getActivity(), RegistrationRequest.mVechicleDetails);
        if(mAdapter.getCount() == 0){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("NO DATA FOUND");
            No_Data_Found adapter = new No_Data_Found(getActivity(), arrayList);
            mListView.setAdapter(adapter);
        }else{
            mListView.setAdapter(mAdapter);
            mAdapter.setCustomButtonListener(this);
        }
        ((HomeDriverActivity)getActivity()).FullScreencall();
    }

    /**
     * position indexes the static list, and value is the key passed both to the local delete and
     * to the server request. convertView is the row that receives the slide-out animation.
     */
    public void deleteConformationAlert(final int position, final String value, final View convertView){
        final Dialog dialog = new Dialog(getActivity(),R.style.DialogBox_Style);
        dialog.setContentView(R.layout.conformation_alert_dialog);
        dialog.show();
        final TextView messageTxtVw = (TextView) dialog.findViewById(R.id.messageTxtVw);
        messageTxtVw.setText("  Are you sure you want to to delete ?");

        Button deleteDone_Btn = (Button)dialog.findViewById(R.id.deleteDone_Btn);
        deleteDone_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-out animation is started on the row and cancelled in the same click,
                // right after the list change.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
                convertView.startAnimation(animation);
                // The item is removed from the static list and the local database before the
                // server answers. The success toast is shown without waiting for
                // onMyVehicleServiceDeleteSuccess.
                RegistrationRequest.mVechicleDetails.remove(position);
                mAdapter.notifyDataSetChanged();
                animation.cancel();
                DatabaseQuery.deleteDriverVehicleDetails(getActivity(), value);
                MyVehicleDeleteRequest request = new MyVehicleDeleteRequest(AppUtils.getUserId(), value, ApplicationConstants.DEVICE_IMEI);
                deleteMyVehicleService(request);
                AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, "Deleted sucessfully");
                dialog.dismiss();
                ((HomeDriverActivity)getActivity()).FullScreencall();
            }
        });

        Button cancelVech_Btn = (Button)dialog.findViewById(R.id.cancelVech_Btn);
        cancelVech_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((HomeDriverActivity)getActivity()).FullScreencall();
            }
        });
    }

    @Override
    public void onButtonClickListenerEdit(int position, String value, View convertView) {
        // Mode 0 opens the shared dialog in edit mode for the tapped row, passing the row's value
        // as the vehicle id to keep.
        this.addVechicleDetailsDialog(0,position,value);
    }

    @Override
    public void onButtonClickListenerDelete(int position, String value, View convertView) {
        // Deletion always goes through the confirmation dialog first; nothing is removed until its
        // delete button is pressed.
        deleteConformationAlert(position, value, convertView);
    }



    @Override
    public void onMyVechicleServiceSuccess(MyVehicleResponse request) {
        System.out.print("Success");
        // With the other-device status the rows keep their sync flag. Otherwise
        // updateMyVechicleDetailsSyncStatus runs before the spinner is dismissed.
        if(request.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
            progressDialog.dismiss();
        }else{
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, "Details uploaded");
            DatabaseQuery.updateMyVechicleDetailsSyncStatus(getActivity());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onMyVechicleServiceFail(RetrofitError error) {
        System.out.print("Fail");
        // A failed upload changes no sync flags, so the same rows can be sent again.
        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Error while uploading");
        progressDialog.dismiss();
    }

    /**
     * An inner (non-static) class, so it reads mEdTxtDateOfSale and coordinatorLayout from the
     * enclosing fragment at the moment the date is set.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy/MM/dd");
            // The month is zero-based, so monthOfYear 2 and dayOfMonth 5 give "year/3/5" without
            // padding. It is parsed with the same yyyy/MM/dd pattern as today's date, and a picked
            // date equal to or before today passes the check.
            String startDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
            String endDate = DateTime.getCurrentDate();
            try {
                // a date of sale later than today is rejected
                if (!(dfDate.parse(endDate).after(dfDate.parse(startDate)) || dfDate.parse(endDate).equals(dfDate.parse(startDate)))) {
                    mEdTxtDateOfSale.setText("");
                    SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout, 0, "Please enter correct date");
                    return;
                }
            } catch (ParseException e) {
                // On a parse failure the stack trace is printed and execution falls through, so
                // the picked date is still written to the field.
                e.printStackTrace();
            }
            // The field shows month/day/year without zero padding; with the numbers above, it
            // reads "3/5/year".
            mEdTxtDateOfSale.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
        }
    }
}
