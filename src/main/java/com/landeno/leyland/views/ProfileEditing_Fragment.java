/*
 * Lets the signed-in user edit their profile fields and picture, then sends them to the server.
 * onCreateView fills the fields from the local profile store and the stored login password, and
 * shows the current picture. Tapping the picture opens a dialog; a gallery or camera choice comes
 * back through onActivityResult, which replaces profileImage and sets CHANGE_PICTURE. Tapping the
 * floating button checks connectivity and validates the email, password and alternate phone, then
 * hands a request with the picture as Base64 to ProfileUpdateService. The service calls back on
 * success, which updates the local store and login and shows a ProfileFragment, or on failure,
 * which re-enables the button.
 */
package com.landeno.leyland.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.ImageItem;
import com.landeno.leyland.model.ProfileUpdateRequest;
import com.landeno.leyland.model.ProfileUpdateResponse;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.ProfileUpdateService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.utils.ImageToBase64;
import com.landeno.leyland.utils.ProfilePicture;
import com.landeno.leyland.views.dialog.ProfilePictureDialog;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.io.File;
import java.util.ArrayList;
import java.io.FileOutputStream;

import retrofit.RetrofitError;

/**
 * Serves as click listener for its own views and as the callback target for the picture dialog,
 * the update service and the MSU host's back button.
 */
public class ProfileEditing_Fragment extends Fragment implements View.OnClickListener, ProfilePictureDialog.profilePicDialogClicklistener, ProfileUpdateService.onProfileUpdateService, HomeMSUActivity.msuHomeBackButton{
    private EditText mEdTxtName = null, mEdTxtPassword = null, mEdtTxtConPass = null, mEdTxtEmail = null, mEdTxtPhone = null, mEdTxtAltPhone = null, mEdTxtAddress = null;
    private FloatingActionButton mIVEditMenu = null;
    private EditText mEdtTxtCity = null, mEdTxtState = null;
    private ImageView mIVProfilePic = null;
    private ProgressDialog progressDialog = null;
	/**
	 * Bitmap encoded into the update request; it starts as the picture shown at creation and is
	 * replaced by the camera thumbnail or the decoded gallery file.
	 */
	private Bitmap profileImage = null;
    private CoordinatorLayout coordinatorLayout = null;
    private TextInputLayout input_email = null, input_alt_phone = null;

    /**
     * Set only in onActivityResult when a new bitmap arrives and never cleared here, so it stays
     * true for the rest of this fragment's life; onClick reads it to decide whether to write the
     * picture to a file.
     */
    private boolean CHANGE_PICTURE = false;

    /**
     * Passes no arguments; all state is loaded in onCreateView.
     */
    public static ProfileEditing_Fragment newInstance() {
        ProfileEditing_Fragment fragment = new ProfileEditing_Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.profile_editing_fragment, container, false);
    	// Resizing the window lets the keyboard push the form up instead of covering the lower
    	// fields.
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mEdTxtName = (EditText) rootView.findViewById(R.id.mEdTxtProName);
        mEdTxtPassword = (EditText) rootView.findViewById(R.id.mEdTxtPassword);
        mEdtTxtConPass = (EditText) rootView.findViewById(R.id.mEdtTxtConPass);
        // Both password fields start with the stored login password, so validatePassword passes on
        // an untouched form and the user only retypes when changing it.
        mEdTxtPassword.setText(ApplicationData.getLoginDetailsPassword(getActivity()));
        mEdtTxtConPass.setText(ApplicationData.getLoginDetailsPassword(getActivity()));
        mEdTxtEmail = (EditText) rootView.findViewById(R.id.mEdTxtEmail);
        mEdTxtPhone = (EditText) rootView.findViewById(R.id.pro_PhoneNo_TxtW);
        mEdTxtAltPhone = (EditText) rootView.findViewById(R.id.mEdTxtAltNum);
        mEdTxtAddress = (EditText) rootView.findViewById(R.id.mEdTxtAddress);
        mEdtTxtCity = (EditText) rootView.findViewById(R.id.mEdtTxtCity);
        mEdTxtState = (EditText) rootView.findViewById(R.id.mEdTxtState);
        mIVProfilePic = (ImageView) rootView.findViewById(R.id.IVProfilePic);
        mIVProfilePic.setOnClickListener(this);
        mIVProfilePic.setImageBitmap(ProfilePicture.setProfilePic(getActivity()));
        // setImageBitmap wraps the bitmap in a BitmapDrawable, so this cast holds; it gives the
        // request an image even if no new picture is picked.
        profileImage = ((BitmapDrawable)mIVProfilePic.getDrawable()).getBitmap();

        input_email = (TextInputLayout) rootView.findViewById(R.id.input_email);
        input_alt_phone = (TextInputLayout) rootView.findViewById(R.id.input_alt_phone);

        setUserDetails();

		mIVEditMenu = (FloatingActionButton) rootView.findViewById(R.id.mIVEditMenu);
		mIVEditMenu.setOnClickListener(this);

        // IS_DRIVER picks the host activity type; only the MSU host is given this fragment as its
        // back-button listener, so onClickmsuHomeBackButton fires only under HomeMSUActivity.
        if(ApplicationConstants.IS_DRIVER){
            ((HomeDriverActivity)getActivity()).changeHomeButtonToBackButton();
        } else {
            ((HomeMSUActivity)getActivity()).changeHomeButtonToBackButton();
            ((HomeMSUActivity)getActivity()).setOnclickListener(ProfileEditing_Fragment.this);
        }
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
    	return rootView;
    }

    /**
     * Runs the profile query, then reads only the first entry of the shared profileDetailsItems
     * list into the fields; every getter below indexes entry 0.
     */
    private void setUserDetails(){
        DatabaseQuery.getUserProfileDetails(getActivity());
        mEdTxtName.setText(ApplicationArrayList.profileDetailsItems.get(0).getUserName());
        mEdTxtEmail.setText(ApplicationArrayList.profileDetailsItems.get(0).getEmail());
        mEdTxtPhone.setText(ApplicationArrayList.profileDetailsItems.get(0).getMobileNumber());
        mEdTxtAltPhone.setText(ApplicationArrayList.profileDetailsItems.get(0).getAlternateMobileNumber());
        mEdTxtAddress.setText(ApplicationArrayList.profileDetailsItems.get(0).getAddress());
        mEdtTxtCity.setText(ApplicationArrayList.profileDetailsItems.get(0).getCity());
        mEdTxtState.setText(ApplicationArrayList.profileDetailsItems.get(0).getState());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClickmsuHomeBackButton(View view) {
        // Leaves the edit screen by popping this fragment off the back stack.
        getFragmentManager().popBackStack();
    }

    private void updateProfileDetails(){
        // The dialog cannot be cancelled, so it blocks the screen until one of the service
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The local store and the stored login change only once the server has taken the update.
        ProfileUpdateRequest request = new ProfileUpdateRequest(mEdTxtName.getText().toString().trim(), mEdTxtPassword.getText().toString().trim(),
                mEdTxtEmail.getText().toString().trim(), mEdTxtPhone.getText().toString().trim(), mEdTxtAltPhone.getText().toString().trim(),
                mEdTxtAddress.getText().toString().trim(), mEdtTxtCity.getText().toString().trim(), mEdTxtState.getText().toString().trim(),
                ApplicationArrayList.profileDetailsItems.get(0).getRole(), ImageToBase64.getEncoded64ImageStringFromBitmap(profileImage),
                ApplicationConstants.DEVICE_IMEI);
        // The role comes from the stored profile, not from any field, so the user cannot change it
        // here.
        updateProfile(request);
	}

	@Override
	public void onClick(View v) {
        // Connectivity is checked before the view id, so choosing a picture also needs a
        // connection; offline, the shared INTERNET_CONNECTION flag is cleared and only a snackbar
        // is shown.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            ApplicationConstants.INTERNET_CONNECTION = false;
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, getString(R.string.internet_error));
        } else {
            ApplicationConstants.INTERNET_CONNECTION = true;
            switch (v.getId()) {
                case R.id.IVProfilePic:
                    ProfilePictureDialog.chooseImageOption(getActivity());
                    ProfilePictureDialog.setmProfilePicDialogClicklistener(ProfileEditing_Fragment.this);
                    break;

                case R.id.mIVEditMenu:
                    // Checks run in order and stop at the first failure, which has already shown
                    // its own snackbar. Email is checked only when non-empty, so a blank email
                    // passes; password and alternate phone are always checked.
                    if (mEdTxtEmail.getText().toString().trim().length() > 0 && !validateEmail()) {
                        return;
                    } else if (!validatePassword()) {
                        return;
                    } else if (!validateAltPhoneNumber()) {
                        return;
                    } else {
                        // Disabling the button stops a second submission; both service callbacks
                        // re-enable it except on the other-device status.
                        mIVEditMenu.setEnabled(false);
                        updateProfileDetails();
                        // The picture is saved right after the request is sent, not after the
                        // reply, so the file and the local image record change even if the server
                        // update later fails.
                        if(CHANGE_PICTURE){
                            saveImageToSDCard();
                        }
                    }
                    break;
            }
        }
	}

    /**
     * An empty password fails at once. An empty confirmation shows its prompt but does not return,
     * so for a non-empty password the match check below also fails and shows the mismatch message.
     */
    private boolean validatePassword() {
        boolean valid = false;
        if (mEdTxtPassword.getText().toString().length() == 0) {
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, "Enter password");
        } else {
            if (mEdtTxtConPass.getText().toString().length() == 0) {
                SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, "Confirm Password");
            }
            // The match is trimmed and case-insensitive: "Secret" and "secret " count as equal.
            if (!mEdTxtPassword.getText().toString().trim().equalsIgnoreCase(mEdtTxtConPass.getText().toString().trim())) {
                SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, getString(R.string.password_match_error));
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Any trimmed value that is empty or fails the pattern gets the err_msg_email message; onClick
     * only calls this for non-empty input.
     */
    private boolean validateEmail() {
        boolean valid = false;
        String email = mEdTxtEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, getString(R.string.err_msg_email));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * An empty value passes, lengths 1 to 9 fail and 10 or more pass; for example "98765" (length
     * 5) is rejected. Only the length is checked, not the characters.
     */
    private boolean validateAltPhoneNumber() {
        boolean valid = false;
        if (mEdTxtAltPhone.getText().toString().trim().length() > 0 && mEdTxtAltPhone.getText().toString().trim().length() < 10) {
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, getString(R.string.alt_phone_error));
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * TextUtils.isEmpty returns true for null or empty input, so those return false before the
     * pattern is tried.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onGallerySelected() {
        // The picked image's content Uri comes back in onActivityResult under PROFILE_PIC_GALLERY.
        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, ApplicationConstants.PROFILE_PIC_GALLERY);
    }

    @Override
    public void onCameraSelected() {
        // No output file is given, so the camera app returns only a small thumbnail bitmap in the
        // "data" extra, which onActivityResult reads.
        Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(mCameraIntent, ApplicationConstants.PROFILE_PIC_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

        // These flags are set before the request code and result are checked, so any result
        // delivered here sets them; CHANGE_PICTURE only when a picture was taken or picked.
        ApplicationConstants.IS_PROFILE_UPDATED= true;
        ApplicationConstants.IS_PROFILE_PICTURE= false;
    	// The camera branch accepts any result except RESULT_CANCELED, while the gallery branch
    	// needs RESULT_OK.
    	switch (requestCode) {
	        case ApplicationConstants.PROFILE_PIC_CAMERA:
		        if (data != null && resultCode != Activity.RESULT_CANCELED) {
		            Bundle extras = data.getExtras();
		            if (extras.get("data") != null) {
                        // profileImage keeps the raw thumbnail for upload; only the view gets the
                        // getCircle version.
                        profileImage = (Bitmap) extras.get("data");
                        CHANGE_PICTURE = true;
                        mIVProfilePic.setImageBitmap(ProfilePicture.getCircle(getActivity(), profileImage));
                    }
		        }
	            break;
	        case ApplicationConstants.PROFILE_PIC_GALLERY:
	            if (data != null && resultCode == Activity.RESULT_OK) {
	                Uri selectedImage = data.getData();
	                // The MediaStore DATA column gives the picked image's file path, which the
	                // code decodes at full size below.
	                String[] filePathColumn = {MediaStore.Images.Media.DATA};
	                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	                cursor.moveToFirst();
	                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	                String filePath = cursor.getString(columnIndex);
	                cursor.close();
                    profileImage = BitmapFactory.decodeFile(filePath);
                    CHANGE_PICTURE = true;
                    mIVProfilePic.setImageBitmap(ProfilePicture.getCircle(getActivity(), profileImage));
	            }
	            break;
    	}
	}

    private void saveImageToSDCard(){
        try {
            // Writes whatever bitmap the view now shows (after a pick, the getCircle result, not
            // profileImage) as a quality-100 JPEG to myDirectory/PROFILE_PIC_NAME.jpg.
            FileOutputStream out = new FileOutputStream(ApplicationConstants.myDirectory + File.separator + ApplicationConstants.PROFILE_PIC_NAME + ".jpg");
            Bitmap bitmapImg = ((BitmapDrawable)mIVProfilePic.getDrawable()).getBitmap();
            bitmapImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // A write failure is only printed; the local image record and the drawer picture below
            // are still updated.
            e.printStackTrace();
            }
        setData(profileImage, ApplicationConstants.PROFILE_PIC_NAME);
        // IV_Nav_Profile is looked up in the activity's view tree, so this updates a view outside
        // this fragment.
        ImageView mIVProfile =(ImageView) getActivity().findViewById(R.id.IV_Nav_Profile);
        mIVProfile.setImageBitmap(ProfilePicture.getCircle(getActivity(), profileImage));
    }

    /**
     * Resets the shared imageItems list, then runs the PROFILE image query; a non-empty list means
     * a record exists and is updated, otherwise a new one is inserted. Both store the current
     * time, coordinates and user id.
     */
    private void setData(Bitmap mBitmap, String mName) {
        ApplicationArrayList.imageItems = new ArrayList<ImageItem>();
        DatabaseQuery.getImageDetails(getActivity(), "PROFILE");
        if(!ApplicationArrayList.imageItems.isEmpty()){
            DatabaseQuery.updateProfilePicture(getActivity(), "PROFILE", mName, DateTime.getCurrentDateTime(),
                    ApplicationData.CURRENT_LATITUDE + "", ApplicationData.CURRENT_LONGITUDE + "", ApplicationData.getUserIdSP(getActivity()));
        } else {
            DatabaseQuery.insertImageDetails(getActivity(), "PROFILE", mName, DateTime.getCurrentDateTime(),
                    ApplicationData.CURRENT_LATITUDE + "", ApplicationData.CURRENT_LONGITUDE + "", ApplicationData.getUserIdSP(getActivity()), "true", "true", "false");
        }
    }

    private void updateProfile(ProfileUpdateRequest request){
        // The service gets this fragment as its callback, so the result arrives in
        // onProfileUpdateServiceSuccess or onProfileUpdateServiceFail.
        ProfileUpdateService service = new ProfileUpdateService(this);
        service.updateProfileService(request);
    }

    @Override
    public void onProfileUpdateServiceSuccess(ProfileUpdateResponse response) {
        // The dialog is dismissed first in both outcomes.
        progressDialog.dismiss();
        // On this status, compared case-insensitively, nothing is stored locally and the button
        // stays disabled.
        if (response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")) {
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
        } else {
            // The store is written from the current field text, not from the response.
            DatabaseQuery.updateProfileDetails(getActivity(), mEdTxtName.getText().toString().trim(), mEdTxtPassword.getText().toString().trim(),
                    mEdTxtEmail.getText().toString().trim(), mEdTxtPhone.getText().toString().trim(), mEdTxtAltPhone.getText().toString().trim(),
                    mEdTxtAddress.getText().toString().trim(), mEdtTxtCity.getText().toString().trim(), mEdTxtState.getText().toString().trim());

            // Reload from the store after the write, so the shared profile holds the saved values.
            setUserDetails();

            // The stored login takes the new password, so later sign-ins use it.
            ApplicationData.setLoginDetails(getActivity(), AppUtils.getUserId(), mEdTxtPassword.getText().toString().trim());
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, "Profile updated");
            // Returns from editing by popping the back stack, then puts a fresh ProfileFragment
            // into frame_container.
            Fragment newFragment = new ProfileFragment();
            android.support.v4.app.FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(newFragment);
            trans.commit();
            manager.popBackStack();
            mIVEditMenu.setEnabled(true);
            FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
            transaction1.remove(ProfileFragment.newInstance());
            transaction1.remove(ProfileEditing_Fragment.newInstance());
            transaction1.replace(R.id.frame_container, newFragment);
            transaction1.commit();
            ProfileEditing_Fragment.this.onDestroyView();
        }
    }

    @Override
    public void onProfileUpdateServiceFail(RetrofitError error) {
        // Only a generic snackbar is shown; the local store and login are untouched, and the
        // button is re-enabled so the user can retry.
        progressDialog.dismiss();
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, "Error!");
        mIVEditMenu.setEnabled(true);
    }
}
