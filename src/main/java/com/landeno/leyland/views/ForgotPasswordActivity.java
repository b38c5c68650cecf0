/*
 * Lets the user set a new password with an OTP for the mobile number passed in the "MOBILE_NUMBER"
 * Intent extra. Tapping update first checks the ApplicationConstants.INTERNET_CONNECTION flag. It
 * then runs the field validators in order and sends a ForgotPasswordRequest with the trimmed
 * values and the device IMEI, showing a progress dialog that the service callbacks dismiss. On a
 * "Success" status, the new password is saved locally through DatabaseQuery.updateProfilePassword
 * and the user is taken back to LoginActivity; the cancel button goes there as well.
 */
package com.landeno.leyland.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.ForgotPasswordRequest;
import com.landeno.leyland.model.ForgotPasswordResponse;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.ForgotPasswordService;
import com.landeno.leyland.utils.AppUtils;

import retrofit.RetrofitError;

/*this class used to set New Password of the
 * User if failed by login class
 * 
 *
 */
public class ForgotPasswordActivity extends BaseActivity implements
		View.OnClickListener,ForgotPasswordService.onForgotPasswordService {

	private Button mBtnUpdatePassword = null;
	private EditText mEdTxtUserId = null;
	private EditText mEdTxtPassword = null;
	private EditText mEdtTxtConPass = null;
	private EditText mEdTxtOtp = null;
	private TextInputLayout 	input_layout_userId = null;
	private TextInputLayout 	input_layout_password = null;
	private TextInputLayout 	input_layout_con_pass = null;
	private TextInputLayout     input_layout_otp = null;
	private ProgressDialog progressDialog = null;
	private Button mBtnCancel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);

		mEdTxtUserId = (EditText) findViewById(R.id.mEdTxtUserId);
		mEdTxtPassword = (EditText) findViewById(R.id.mEdTxtPassword);
		mEdtTxtConPass = (EditText) findViewById(R.id.mEdtTxtConPass);
		mEdTxtOtp = (EditText) findViewById(R.id.mEdTxtOtp);
		// The user id field is read-only and filled from the extra, so validateUserId can only
		// fail if that extra is blank.
		mEdTxtUserId.setEnabled(false);
		String MOBILE_NUMBER = getIntent().getExtras().getString("MOBILE_NUMBER");
		mEdTxtUserId.setText(MOBILE_NUMBER);
		
		input_layout_userId=(TextInputLayout)findViewById(R.id.input_layout_userId);
		input_layout_password=(TextInputLayout)findViewById(R.id.input_layout_password);
		input_layout_con_pass = (TextInputLayout)findViewById(R.id.input_layout_con_pass);
		input_layout_otp = (TextInputLayout)findViewById(R.id.input_layout_otp);
		
		mBtnUpdatePassword = (Button) findViewById(R.id.mBtnUpdatePassword);
		mBtnUpdatePassword.setOnClickListener(this);
		
		mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
		mBtnCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBtnUpdatePassword:
			//Request the password update
			if(!ApplicationConstants.INTERNET_CONNECTION){
				// The no-connection message is shown with the success toast type.
				AppUtils.showToast(ForgotPasswordActivity.this, ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.internet_error));
			}else{
			  // The && chain stops at the first failure, so only one error shows at a time. For
			  // example, if both the OTP and the password are empty, only "Enter OTP" is set.
			  if(validateOTP()&&validateUserId()&&validatePassword()&&validateConfPassword()&&validateConfBothPassword()){
				final ForgotPasswordRequest request = new ForgotPasswordRequest(mEdTxtUserId.getText().toString().trim(), mEdTxtPassword.getText().toString().trim(),
						mEdTxtOtp.getText().toString().trim(),ApplicationConstants.DEVICE_IMEI);
				getPasswordService(request);
			  }
			}

			break;
		case R.id.mBtnCancel:
			startActivity(new Intent(ForgotPasswordActivity.this,LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	/*Validate New OTP*/
	private boolean validateOTP() {
		 // Each validator trims its input first, so a value made only of spaces counts as empty.
		 // On success it calls setErrorEnabled(false) to clear any earlier error on that layout.
		 boolean flag=false; 
		 if (mEdTxtOtp.getText().toString().trim().isEmpty()) {
			 input_layout_otp.setError("Enter OTP");
			 requestFocus(mEdTxtOtp);
		 } else {
			 input_layout_otp.setErrorEnabled(false);
			 flag=true;
		 }
		 return flag;
	}
	
	/*Validate User ID*/
	private boolean validateUserId() {
		 boolean flag=false; 
		 if (mEdTxtUserId.getText().toString().trim().isEmpty()) {
			 input_layout_userId.setError("Enter Mobile Number");
			 requestFocus(mEdTxtUserId);
		 } else {
			 input_layout_userId.setErrorEnabled(false);
			 flag=true;
		 }
		 return flag;
	}
	
	/*Validate Password*/ 
	private boolean validatePassword() {   
		 boolean flag=false; 
		 if (mEdTxtPassword.getText().toString().trim().isEmpty()) {
			 input_layout_password.setError("Enter password");
			 requestFocus(mEdTxtPassword);
		 } else {
			 input_layout_password.setErrorEnabled(false);
			 flag=true;
		 }
		 return flag;
	} 

	/*Validate Confirm Password*/ 
	private boolean validateConfPassword() {   
		 boolean flag=false; 
		 if (mEdtTxtConPass.getText().toString().trim().isEmpty()) {
			 input_layout_con_pass.setError("Confirm Password");
			 requestFocus(mEdtTxtConPass);
		 } else {
			 input_layout_con_pass.setErrorEnabled(false);
			 flag=true;
		 }
		 return flag;
	} 
	
	/*Validate comformation Password*/
    private boolean validateConfBothPassword(){ 
    	boolean flag=false; 
    	// Compares the trimmed values, so "abc " and "abc" count as a match. A mismatch shows its
    	// error on the confirm-password layout.
    	if(!mEdTxtPassword.getText().toString().trim().equals(mEdtTxtConPass.getText().toString().trim())){
			 input_layout_con_pass.setError(getString(R.string.password_match_error));
			 requestFocus(mEdtTxtConPass);
    	}else{
    		input_layout_con_pass.setErrorEnabled(false);
    		flag=true;
    	}
    	return flag;
    }
	
	private void requestFocus(View view) {
		// The soft keyboard is forced visible only when the view actually takes focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Set  password service
	 */
	
	private void getPasswordService(ForgotPasswordRequest request){
		// Kept in a field so that both service callbacks can dismiss it.
		progressDialog = new  ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		
	    //Call forgot password service
		ForgotPasswordService  forgotPasswordService = new ForgotPasswordService(ForgotPasswordActivity.this);
		forgotPasswordService.getForgotPasswordService(request);
	}
	
	/**
	 * Success Password service
	 */
	@Override
	public void onForgotPasswordServiceSuccess(ForgotPasswordResponse response) {
		// Status strings are compared without regard to case. This check's string differs from the
		// one used in DriverLiveTickets.
		if(response.getStatus().equalsIgnoreCase(
				"You already loggedIn some other device!")){
			AppUtils.showToast(ForgotPasswordActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
			progressDialog.dismiss();
		}else{
		
		 //Response status wise work
		 if(response.getStatus().equalsIgnoreCase("failure")){
			
			 //Mobile number not known to the server
			 AppUtils.showToast(this, ApplicationConstants.TOAST_TYPE_FAIL, "Mobile Number not registered");
				
		 }else if(response.getStatus().equalsIgnoreCase("Success")){
				
			//Update profile with client newpassword
			DatabaseQuery.updateProfilePassword(this,
			mEdTxtUserId.getText().toString().trim(), mEdTxtPassword.getText().toString().trim());
			 
			//Show message that the password was updated
			AppUtils.showToast(this, ApplicationConstants.TOAST_TYPE_SUCCESS, "Password updated");
				
			 //Navigate to login screen
			 startActivity(new Intent(ForgotPasswordActivity.this,LoginActivity.class));
			 finish();
			
		}else if(response.getStatus().equalsIgnoreCase("Incorrect OTP")){
			// A status that matches none of the listed values shows no toast and only closes the
			// dialog.
			AppUtils.showToast(this, ApplicationConstants.TOAST_TYPE_FAIL, "Incorrect OTP");
		}
		// Runs after every status in this branch, including after finish() on success, so the
		// dialog is closed before the activity goes away.
		progressDialog.dismiss();
	   }
	}
	
	/**
	 * Failure Password service
	 */
	@Override
	public void onForgotPasswordServiceFail(RetrofitError error) {
		// Any network or service error shows one generic message and closes the dialog. The fields
		// are left as entered, so the user can try again.
		AppUtils.showToast(this, ApplicationConstants.TOAST_TYPE_FAIL, "Error while updating password");
		progressDialog.dismiss();
	}
}
