/*
 * Collects a new user's details on a form, checks them and sends them as a registration request,
 * then reacts to the server's reply. onCreate binds the fields, pre-fills the phone number and a
 * comma-separated address from the launching intent, and attaches an input filter and text
 * watchers. Pressing save runs validationCheck, which shows every field error at once, then
 * validation, which stops at the first failure. Only when both pass does setUserDetails build the
 * request and hand it to RegistrationService, whose callbacks report the outcome. Two boolean
 * fields, set by the name and password-match checks, decide through checkValidation whether the
 * save button is enabled.
 */
package com.landeno.leyland.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.model.RegistrationResponse;
import com.landeno.leyland.services.RegistrationService;
import com.landeno.leyland.utils.AppUtils;

import retrofit.RetrofitError;

public class RegistrationActivity extends Activity implements View.OnClickListener,
		RegistrationService.onRegistrationService
{
	private Button mBtnCancel = null, mBtnSave = null;

	// EditText declaration
	private EditText mEdTxtUserId = null, mEdTxtPhoneNum = null,
			mEdTxtAltNum = null, mEdTxtPassword = null, mEdTxtConPass = null,
			mEdTxtEmailId = null, mEdTxtAddress = null, mEdTxtCity = null,
			mEdTxtState = null, mEdTxtOtp = null;

	// Layout
	private TextInputLayout inputLayoutName, inputLayoutEmail,
			inputLayoutPassword, input_layout_conf_password, input_phone,
			input_layout_address, input_layout_city, input_layout_state,
			input_alt_phone, input_layout_otp;

	/**
	 * Set by validateName and validateBothPassword. checkValidation enables the save button only
	 * when both are true, and both start false, so matching passwords alone never enable it.
	 */
	private boolean NAME = false, PASSWORD_VALIDATION = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_activity);
		// Keeps the keyboard hidden on entry. requestFocus later switches it to always visible
		// when a check moves focus to a failing field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// User Name
		mEdTxtUserId = (EditText) findViewById(R.id.userID_Edtxt);
		mEdTxtUserId.setFilters(new InputFilter[]
		{ filter });
		mEdTxtOtp = (EditText) findViewById(R.id.mEdTxtOtp);
		// The OTP input is hidden when the screen opens, and so is its layout below.
		mEdTxtOtp.setVisibility(View.GONE);
		// Mobile number
		mEdTxtPhoneNum = (EditText) findViewById(R.id.phoneNumber_EdTxt);
		// getExtras() must be non-null, so the activity has to be started with an extras bundle. A
		// missing MOBILE_NUMBER key yields null, which leaves the phone field empty.
		String MOBILE_NUMBER = getIntent().getExtras().getString(
				"MOBILE_NUMBER");
		mEdTxtPhoneNum.setText(MOBILE_NUMBER);
		// Alternate number
		mEdTxtAltNum = (EditText) findViewById(R.id.altNumber_EdtTxt);
		// Password
		mEdTxtPassword = (EditText) findViewById(R.id.passwordEdtxt);
		// Confirm Password
		mEdTxtConPass = (EditText) findViewById(R.id.conformPassword_Edtxt);
		// Email id
		mEdTxtEmailId = (EditText) findViewById(R.id.emailID_Edtxt);
		// Address
		mEdTxtAddress = (EditText) findViewById(R.id.address_Edtxt);
		// city
		mEdTxtCity = (EditText) findViewById(R.id.city_Edtxt);
		// state
		mEdTxtState = (EditText) findViewById(R.id.state_Edtxt);

		inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
		inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
		inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
		input_layout_conf_password = (TextInputLayout) findViewById(R.id.input_layout_conf_password);
		input_phone = (TextInputLayout) findViewById(R.id.input_phone);
		input_alt_phone = (TextInputLayout) findViewById(R.id.input_alt_phone);
		input_layout_address = (TextInputLayout) findViewById(R.id.input_layout_address);
		input_layout_city = (TextInputLayout) findViewById(R.id.input_layout_city);
		input_layout_state = (TextInputLayout) findViewById(R.id.input_layout_state);
		input_layout_otp = (TextInputLayout) findViewById(R.id.input_layout_otp);
		input_layout_otp.setVisibility(View.GONE);

		// Only the password, confirm-password and email watchers match a case in afterTextChanged.
		// The watchers on the user name and phone fields run no check.
		mEdTxtUserId.addTextChangedListener(new MyTextWatcher(mEdTxtUserId));
		mEdTxtEmailId.addTextChangedListener(new MyTextWatcher(mEdTxtEmailId));
		mEdTxtPassword
				.addTextChangedListener(new MyTextWatcher(mEdTxtPassword));
		mEdTxtConPass.addTextChangedListener(new MyTextWatcher(mEdTxtConPass));
		mEdTxtPhoneNum
				.addTextChangedListener(new MyTextWatcher(mEdTxtPhoneNum));

		mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
		mBtnSave = (Button) findViewById(R.id.saveRegistration_Btn);
		mBtnCancel.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);

		// address
		String value = getIntent().getExtras().getString("ADDRESS");

		if (value != null)
		{
			// ADDRESS is split on commas into address, city and state. For example "12 Hill Rd,
			// Springfield, Ohio" fills the three fields with "12 Hill Rd", "Springfield" and
			// "Ohio". For "Flat 4, Hill Rd, Springfield, Ohio", "Hill Rd" goes to the city field
			// and the fourth part is dropped.
			String[] mAddressArr = value.split(",");
			mEdTxtAddress.setText(mAddressArr[0].trim());
			// An address without a city or state part leaves those fields to the user.
			if (mAddressArr.length > 1) mEdTxtCity.setText(mAddressArr[1].trim());
			if (mAddressArr.length > 2) mEdTxtState.setText(mAddressArr[2].trim());
		}

	}

	/**
	 * The characters that filter drops from the user name.
	 */
	private String blockCharacterSet = ",";
	// Blocks commas from being typed into the user name
	private InputFilter filter = new InputFilter()
	{

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend)
		{

			// Rejects an insertion only when the whole inserted text occurs inside
			// blockCharacterSet. A single typed "," returns "" and is dropped, while a pasted
			// "a,b" is not contained in "," and passes. Returning null accepts the source
			// unchanged.
			if (source != null && blockCharacterSet.contains(("" + source)))
			{
				return "";
			}
			return null;
		}
	};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mBtnCancel:
			// Cancel returns to the login screen and finishes this one, so back does not lead here
			// again.
			Intent mIntent = new Intent(RegistrationActivity.this,
					LoginActivity.class);
			startActivity(mIntent);
			finish();
			break;
		case R.id.saveRegistration_Btn:
			// validationCheck runs every check so all errors show. validation then re-runs them in
			// order and stops at the first failure, so focus ends on the first failing field. Both
			// must pass before a request is sent.
			if (validationCheck())
			{
				if (validation())
				{
					setUserDetails();
				}
			}
			break;
		default:
			break;
		}

	}

	/*Display Validations*/
	
	public boolean validation()
	{
		// Runs the checks in the order phone, password, confirm password, name, password match,
		// alternate number, email, and returns true only when each one passes. The empty branches
		// just stop the chain, because the failing method has already set its error and focus.
		// Email is checked only when non-empty, so a blank email is accepted.
		boolean flag = false;
		// When offline, no field is checked and false is returned.
		if (!ApplicationConstants.INTERNET_CONNECTION)
		{
			AppUtils.showToast(RegistrationActivity.this,
					ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.internet_error));
		}
		else if (!validatePhoneNumber())
		{

		}
		else if (!validatePassword())
		{

		}
		else if (!validateConfPassword())
		{

		}
		else if (!validateName())
		{

		}
		else if (!validateBothPassword())
		{

		}
		else if (!validateAltPhoneNumber())
		{

		}
		else if (mEdTxtEmailId.getText().toString().trim().length() > 0
				&& !validateEmail())
		{

		}
		else
		{
			flag = true;
		}
		return flag;
	}

	/*checks Validations: runs every check so all errors are shown; result depends on the email only*/
	
	public boolean validationCheck()
	{
		boolean flag = false;
		if (!ApplicationConstants.INTERNET_CONNECTION)
		{
			AppUtils.showToast(RegistrationActivity.this,
					ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.internet_error));
		}
		else
		{
			// Each call sets or clears its own field's error, and the last failing one takes
			// focus. The results are ignored, and the alternate number is not checked here.
			validatePhoneNumber();
			validatePassword();
			validateConfPassword();
			validateName();
			validateBothPassword();
			// A blank email passes. Otherwise the email must fully match Patterns.EMAIL_ADDRESS.
			if (mEdTxtEmailId.getText().toString().trim().length() <= 0
					|| validateEmail())
			{
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Builds the registration request from the form fields and sends it.
	 */
	public void setUserDetails()
	{
		// Each value is trimmed. Empty optional fields such as the alternate number or email are
		// sent as empty strings, and the role is fixed to "client".
		RegistrationRequest registrationRequest = new RegistrationRequest();
		registrationRequest.setUserName(mEdTxtUserId.getText().toString().trim());
		registrationRequest.setPhoneNumber(mEdTxtPhoneNum.getText().toString().trim());
		registrationRequest.setAltNumber(mEdTxtAltNum.getText().toString().trim());
		registrationRequest.setPassword(mEdTxtPassword.getText().toString().trim());
		registrationRequest.setEmailId(mEdTxtEmailId.getText().toString().trim());
		registrationRequest.setAddress(mEdTxtAddress.getText().toString().trim());
		registrationRequest.setCity(mEdTxtCity.getText().toString().trim());
		registrationRequest.setState(mEdTxtState.getText().toString().trim());
		registrationRequest.setRole("client");

		callRegistrationService(registrationRequest);

	}

	/*Initialize Registration Service*/
	
	void callRegistrationService(RegistrationRequest registrationRequest)
	{
		// The activity is passed as both constructor arguments and implements the service's
		// callback interface. The reply arrives in onRegistrationSuccess or onRegistrationFail.
		RegistrationService mRegistrationServiceController = new RegistrationService(
				RegistrationActivity.this, RegistrationActivity.this);
		mRegistrationServiceController.getRegistrationResponse(registrationRequest);

	}

	@Override
	public void onRegistrationSuccess(RegistrationResponse registrationResponse)
	{
		// Statuses are compared without case. The existing-user status puts the error on the phone
		// field and focuses it, and a status matching none of the four branches shows nothing.
		if (registrationResponse.getStatus().equalsIgnoreCase(
				"User already exits's"))
		{
			AppUtils.showToast(RegistrationActivity.this,
					ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.registration_error_msg));
			input_phone
					.setError(getString(R.string.registration_error_msg));
			requestFocus(mEdTxtPhoneNum);
		}
		else if (registrationResponse.getStatus().equalsIgnoreCase("success"))
		{
			AppUtils.showToast(RegistrationActivity.this,
					ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.registration_success_msg));
			Intent mIntent = new Intent(RegistrationActivity.this,
					LoginActivity.class);
			startActivity(mIntent);
		}
		else if (registrationResponse.getStatus().equalsIgnoreCase("failure"))
		{
			AppUtils.showToast(RegistrationActivity.this,
					ApplicationConstants.TOAST_TYPE_FAIL, "Registration failed!");
		}
		else if (registrationResponse.getStatus().equalsIgnoreCase(
				"Incorrect OTP"))
		{
			AppUtils.showToast(RegistrationActivity.this,
					ApplicationConstants.TOAST_TYPE_FAIL, "Incorrect OTP!");
		}

	}

	@Override
	public void onRegistrationFail(RetrofitError retrofitError)
	{
		// Only a toast is shown, and the form keeps its contents so the user can press save again.
		AppUtils.showToast(RegistrationActivity.this,
				ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.network_error));
	}
	
	
	/* Validations */

	private boolean validateOTP()
	{
		// Fails on an empty or all-space OTP, setting the error and focusing the field. Otherwise
		// it clears the error.
		if (mEdTxtOtp.getText().toString().trim().isEmpty())
		{
			input_layout_otp.setError("Enter OTP");
			requestFocus(mEdTxtOtp);
			return false;
		}
		else
		{
			input_layout_otp.setErrorEnabled(false);
		}
		return true;
	}

	/**
	 * Only emptiness after trimming is checked. The result is also recorded in NAME, and on
	 * success checkValidation is called so the save button can be enabled.
	 */
	private boolean validateName()
	{
		if (mEdTxtUserId.getText().toString().trim().isEmpty())
		{
			inputLayoutName.setError(getString(R.string.err_msg_name));
			requestFocus(mEdTxtUserId);
			NAME = false;
			return false;
		}
		else
		{
			inputLayoutName.setErrorEnabled(false);
			NAME = true;
			checkValidation();
		}
		return true;
	}

	private boolean validateEmail()
	{
		String email = mEdTxtEmailId.getText().toString().trim();
		// An empty email fails here, although both save-time checks skip this method for a blank
		// field. The email watcher calls it on every edit, so clearing the field shows the error
		// while save still accepts the blank value.
		if (email.isEmpty() || !isValidEmail(email))
		{
			inputLayoutEmail.setError(getString(R.string.err_msg_email));
			requestFocus(mEdTxtEmailId);
			return false;
		}
		else
		{
			inputLayoutEmail.setErrorEnabled(false);
		}
		return true;
	}

	private boolean validatePassword()
	{
		// Only an empty or all-space password fails. No length or content rule is applied.
		if (mEdTxtPassword.getText().toString().trim().isEmpty())
		{
			inputLayoutPassword
					.setError(getString(R.string.err_msg_password));
			requestFocus(mEdTxtPassword);
			return false;
		}
		else
		{
			inputLayoutPassword.setErrorEnabled(false);
		}
		return true;
	}

	private boolean validateConfPassword()
	{
		if (mEdTxtConPass.getText().toString().trim().isEmpty())
		{
			input_layout_conf_password
					.setError(getString(R.string.err_msg_retype_password));
			requestFocus(mEdTxtConPass);
			return false;
		}
		else
		{
			input_layout_conf_password.setErrorEnabled(false);
		}
		return true;
	}

	private boolean validateBothPassword()
	{
		// Compares the trimmed texts, so "abc " matches "abc". It shares the confirm-password
		// layout with validateConfPassword, so whichever runs later decides the message shown. The
		// failing branch clears PASSWORD_VALIDATION without calling checkValidation, so the button
		// keeps its current state.
		if (!mEdTxtConPass.getText().toString().trim()
				.equals(mEdTxtPassword.getText().toString().trim()))
		{
			input_layout_conf_password
					.setError(getString(R.string.password_match_error));
			requestFocus(mEdTxtConPass);
			PASSWORD_VALIDATION = false;
			return false;
		}
		else
		{
			input_layout_conf_password.setErrorEnabled(false);
			PASSWORD_VALIDATION = true;
			checkValidation();
		}
		return true;
	}

	private boolean validatePhoneNumber()
	{
		// Only length is checked. Trimmed text under 10 characters fails, so "98765" (5) fails,
		// while any 10 or more characters pass with no digit or upper-bound rule.
		if (mEdTxtPhoneNum.getText().toString().trim().length() < 10)
		{
			input_phone.setError(getString(R.string.phone_number_error));
			requestFocus(mEdTxtPhoneNum);
			return false;
		}
		else
		{
			input_phone.setErrorEnabled(false);
		}

		return true;
	}

	private boolean validateAltPhoneNumber()
	{
		// The alternate number is optional: empty passes, 1 to 9 characters fail, and 10 or more
		// pass.
		if (mEdTxtAltNum.getText().toString().trim().length() > 0
				&& mEdTxtAltNum.getText().toString().trim().length() < 10)
		{
			input_alt_phone.setError(getString(R.string.alt_phone_error));
			requestFocus(mEdTxtAltNum);
			return false;
		}
		else
		{
			input_alt_phone.setErrorEnabled(false);
		}

		return true;
	}

	private void checkValidation()
	{
		// Reached only from the success branches of validateName and validateBothPassword. The
		// disable branch runs when the other flag is still false.
		if (NAME && PASSWORD_VALIDATION)
		{
			mBtnSave.setEnabled(true);
		}
		else
		{
			mBtnSave.setEnabled(false);
		}

	}

	private static boolean isValidEmail(String email)
	{
		// TextUtils.isEmpty guards against null and empty input before the full-match test.
		return !TextUtils.isEmpty(email)
				&& Patterns.EMAIL_ADDRESS.matcher(email)
						.matches();
	}

	private void requestFocus(View view)
	{
		// The keyboard is shown only if the view actually took focus.
		if (view.requestFocus())
		{
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/* Text watcher */
	private class MyTextWatcher implements TextWatcher
	{

		/**
		 * The field whose id selects the check in afterTextChanged.
		 */
		private View view;

		private MyTextWatcher(View view)
		{
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
		}

		public void afterTextChanged(Editable editable)
		{
			switch (view.getId())
			{
			case R.id.passwordEdtxt:
				validatePassword();
				break;
			case R.id.conformPassword_Edtxt:
				// Confirm-password edits also re-check the password itself before comparing the
				// two.
				validatePassword();
				validateBothPassword();
				break;
			case R.id.emailID_Edtxt:
				validateEmail();
				break;
			}
		}
	}

}
