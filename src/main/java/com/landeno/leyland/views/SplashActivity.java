/*
 * Runs at launch: it requests missing permissions, opens the database, reads the device id and
 * seeds a default tracking interval. It then either signs in again with stored credentials or
 * opens the login screen after a delay. The sign-in goes through SigninService with the stored
 * user id, password and ApplicationConstants.DEVICE_IMEI. Its callbacks pick the home screen by
 * role from the reply or, failing that, from the locally stored user record. Once INTERNET
 * permission is held, onCreate also schedules GPS tracking for logged-in users, creates a
 * home-screen shortcut on first run and starts the MQTT service.
 */
package com.landeno.leyland.views;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.backgroound.MQTTService;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.LoginResponse;
import com.landeno.leyland.permission.Permission;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.SigninService;
import com.landeno.leyland.utils.AppUtils;

import retrofit.RetrofitError;

public class SplashActivity extends BaseActivity implements
		SigninService.onSigninService
{
	/**
	 * Holds the GPS tracking broadcast scheduled by start().
	 */
	private PendingIntent pendingIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MultiDex.install(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activitysplash);

		
		// Without INTERNET permission only the request is made, and the rest of the launch
		// sequence is skipped in this call.
		if (!Permission.checkPermission(this, Manifest.permission.INTERNET))
		{
			Permission.requestPermission(this, Manifest.permission.INTERNET);
		}
		else
		{
			try
			{
				/* Permission Check and Access Database */
				if (!Permission.checkPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					// The database helper is created only when storage permission is already held.
					// Otherwise only the request is made and the launch carries on.
					Permission.requestPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				else
				{
					DatabaseHelper.getInstance(SplashActivity.this);
				}

				if (!Permission
						.checkPermission(this, Manifest.permission.READ_PHONE_STATE))
				{
					Permission.requestPermission(this,
							Manifest.permission.READ_PHONE_STATE);
				}
				else
				{
					// Fills ApplicationConstants.DEVICE_IMEI, which the sign-in call below sends.
					// Without READ_PHONE_STATE the field keeps whatever value it already had.
					getDeviceIMEI();
				}
				
				// Tracking time interval
				if (ApplicationData.getMSUTrackingTimeInterval(this) == null)
				{
					// The default that start() parses as the alarm repeat in milliseconds: 360000
					// ms is 6 minutes.
					ApplicationData.setMSUTrackingTimeInterval(
							SplashActivity.this, "360000");
				}
				getCurrentLocation();
				// Sign in again with the stored credentials if already logged in

				if (ApplicationData.getIsLogin(SplashActivity.this))
				{
					AppUtils.setUserId(ApplicationData
							.getLoginDetailsUserId(SplashActivity.this));
					// The next screen is chosen in onSigninSuccess or onSigninFailure. start()
					// schedules tracking right after the call, without waiting for the reply.
					SigninService mLoginController = new SigninService(
							SplashActivity.this, SplashActivity.this);
					mLoginController.getSignData(ApplicationData
							.getLoginDetailsUserId(SplashActivity.this), ApplicationData
							.getLoginDetailsPassword(SplashActivity.this),
							ApplicationConstants.DEVICE_IMEI);
					this.start();
				}
				else
				{
					/**
					 * Shows the splash screen briefly, then opens the login screen
					 */
					Handler handler = new Handler();

					// When not logged in, the login screen opens after 3000 ms (3 s) and the
					// splash finishes.
					handler.postDelayed(new Runnable()
					{
						public void run()
						{
							Intent mainIntent = new Intent(
									SplashActivity.this, LoginActivity.class);
							SplashActivity.this.startActivity(mainIntent);
							SplashActivity.this.finish();
						}
					}, 3000);
				}

				// isApplicationInstalled returns a string, and "false" in any case triggers the
				// shortcut. createAppShortCut then stores the flag so later launches skip it.
				if (ApplicationData
						.isApplicationInstalled(SplashActivity.this)
						.equalsIgnoreCase("false"))
				{
					createAppShortCut();
				}

				/*
				 * Inorder to Start MQTT Service
				 */

				Intent intent = new Intent(SplashActivity.this,
						MQTTService.class);
				// Sent on every launch that reaches this point, whether or not the user is logged
				// in.
				intent.setAction("START");
				startService(intent);

			}
			catch (Exception e)
			{
				
				// A failure anywhere in the sequence is only logged. The splash stays open unless
				// the delayed or sign-in path moves on.
				Log.d("SplashActivity", "onCreate error -- " + e);
			}
		}
	}

	public void getDeviceIMEI()
	{
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// Kept in a shared static so the sign-in call in onCreate can send it.
		ApplicationConstants.DEVICE_IMEI = telephonyManager.getDeviceId();
		Log.d("IMEI", "" + ApplicationConstants.DEVICE_IMEI);
	}

	/**
	 * Schedules the repeating GPS tracking broadcast.
	 */
	public void start()
	{
		Intent alarmIntent = new Intent(SplashActivity.this,
				GPSTrackerReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(SplashActivity.this, 0,
				alarmIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarm fires first at once and then roughly every stored interval, and RTC_WAKEUP
		// wakes the device. The interval string must parse as an int. With request code 0 and
		// flags 0 the same PendingIntent identity is reused, so scheduling again replaces the
		// earlier alarm rather than adding one.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(),
				Integer.parseInt(ApplicationData
						.getMSUTrackingTimeInterval(SplashActivity.this)),
				pendingIntent);

	}

	/*
	 * Method to create Shortcut for an application.
	 */

	public void createAppShortCut()
	{
		// The shortcut relaunches this activity with ACTION_MAIN.
		Intent shortcutIntent = new Intent(SplashActivity.this,
				SplashActivity.class);

		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.build_name));

		addIntent.putExtra(
				Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(
						SplashActivity.this, R.drawable.ic_launcher));
		addIntent.putExtra("duplicate", false); // don't duplicate the shortcut
		// Goes out as a broadcast to the launcher's install-shortcut action.
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

		sendBroadcast(addIntent);

		// Recorded right after sending, so the shortcut is requested once.
		ApplicationData
				.setIsApplicationInstalled(SplashActivity.this);
	}

	/**
	 * Received response of login request from server
	 * 
	 * @param signinResponse
	 *            login response
	 */

	@Override
	public void onSigninSuccess(LoginResponse signinResponse)
	{
		try
		{
			// Dismisses the progress dialog, stores the reply in ApplicationData and reads it
			// back. The reply is then routed first by status and then by the first user's role.
			AppUtils
					.dissmissProgressDialog(mProgressDialog);
			ApplicationData.getInstance().setLoginResponse(signinResponse);
			LoginResponse mSigninResponse = ApplicationData.getInstance()
					.getLoginResponse();

			String status = mSigninResponse.getStatus();
			// Any status other than "success" opens login without finishing the splash.
			if (status.equalsIgnoreCase("success"))
			{
				// Inside the "success" branch the status tests always hold, so the else branch
				// runs when the first user's role is null. get(0) needs at least one user, and an
				// empty list throws into the catch below.
				if (signinResponse != null && status != null && !status.equalsIgnoreCase("false") && mSigninResponse.userDetails.get(0).getRole()!=null)
				{

					// Role "MSU" clears IS_DRIVER and "client" sets it. Any other role opens login
					// and returns before anything is saved.
					if (mSigninResponse.userDetails.get(0).getRole()
							.equalsIgnoreCase("MSU"))
					{
						ApplicationConstants.IS_DRIVER = false;
					}
					else if (mSigninResponse.userDetails.get(0).getRole()
							.equalsIgnoreCase("client"))
					{
						ApplicationConstants.IS_DRIVER = true;
					}
				
					else if (!mSigninResponse.userDetails.get(0).getRole().equalsIgnoreCase("MSU") && !mSigninResponse.userDetails.get(0).getRole()
							.equalsIgnoreCase("client")){
						
						Intent mMainIntent = new Intent(SplashActivity.this, LoginActivity.class);
						startActivity(mMainIntent);
						finish();
						return;
					}

					AppUtils
							.setUserName(mSigninResponse.userDetails.get(0).getUserName());

					// Client users go to HomeDriverActivity and MSU users to HomeMSUActivity.
					// finish() does not end this method, so the details below are still saved
					// after the new screen is started.
					if (mSigninResponse.userDetails.get(0).getUserName() != null && ApplicationConstants.IS_DRIVER)
					{
						Intent mMainIntent = new Intent(SplashActivity.this,
								HomeDriverActivity.class);
						startActivity(mMainIntent);
						finish();
					}
					else if (mSigninResponse.userDetails.get(0).getUserName() != null)	{
						Intent mMainIntent = new Intent(SplashActivity.this,
								HomeMSUActivity.class);
						startActivity(mMainIntent);
						finish();
					}

					AppUtils
							.setUserName(mSigninResponse.userDetails.get(0).getUserName()
									.toString());

					// This is the dealer code saved when the reply has no dealer id.
					String mDealerCode = "NA";
					if (mSigninResponse.userDetails.get(0).getDealerId() != null)
					{
						AppUtils
								.setDealerID(mSigninResponse.userDetails.get(0).getDealerId()
										.toString());
						mDealerCode = mSigninResponse.userDetails.get(0).getDealerId()
								.toString();
					}

					/**
					 * If the Login is successful then the user details are
					 * stored in sqlite.user
					 */
					if (mSigninResponse.userDetails.get(0).getUserName() != null)
					{
						String mAddress = "NA";
						if (mSigninResponse.userDetails.get(0).getArea() != null)
						{
							mAddress = mSigninResponse.userDetails.get(0).getArea()
									.toString();
						}
						// The user table is cleared so it holds only this user. The saved password
						// is the locally stored one, not one from the reply. Several fields go
						// through toString(), so a null mobile number, email, city or state throws
						// into the catch, and by then the activity is finishing.
						DatabaseQuery.deleteUserTable(SplashActivity.this);
						DatabaseQuery
								.insertUserDetails(
										SplashActivity.this,
										mSigninResponse.userDetails.get(0).getUserName()
												.toString(),
										mSigninResponse.userDetails.get(0).getUserId()
												.toString(), ApplicationData
												.getLoginDetailsPassword(SplashActivity.this),
										mSigninResponse.userDetails.get(0).getMobileNumber()
												.toString(), mSigninResponse.userDetails
												.get(0).getAlternateMobileNumber().toString(),
										mSigninResponse.userDetails.get(0).getEmail()
												.toString(), mDealerCode,
										mAddress, mSigninResponse.userDetails.get(
												0).getRole().toString(),
										mSigninResponse.userDetails.get(0).getStatus()
												.toString(), mSigninResponse.userDetails.get(0).getCity().toString(), mSigninResponse.userDetails.get(
											0).getState().toString(), mSigninResponse.userDetails.get(0).getProfileImage());
					}

				}
				else
				{
					// Fall back to the locally stored user details
					boolean flag = DatabaseQuery
							.getUserDetails(SplashActivity.this,
									ApplicationData.getLoginDetailsUserId(
											SplashActivity.this),
											ApplicationData.getLoginDetailsPassword(
													SplashActivity.this),"active");
					
					// Uses the local record: the flag from DatabaseQuery.getUserDetails for the
					// stored id, password and "active" must be true. The stored user type "client"
					// or "MSU" then picks the home screen; anything else opens login.
					if (ApplicationData.getUserType(
									SplashActivity.this)
									.equalsIgnoreCase("client")
									&& flag)
					{
						Intent mMainIntent = new Intent(SplashActivity.this,
								HomeDriverActivity.class);
						startActivity(mMainIntent);
						finish();
					}
					else if (ApplicationData.getUserType(
									SplashActivity.this)
									.equalsIgnoreCase("MSU")
									&& flag)
					{
						Intent mMainIntent = new Intent(SplashActivity.this,
								HomeMSUActivity.class);
						startActivity(mMainIntent);
						finish();
					}
					else
					{
						Intent mMainIntent = new Intent(SplashActivity.this,
								LoginActivity.class);
						startActivity(mMainIntent);
						finish();
					}
				}
			}
			else
			{
					Intent mMainIntent = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(mMainIntent);
					}
		}
		catch (NullPointerException exception)
		{
			// A reply that cannot be read counts as no reply, unless a screen was opened already.
			if (!isFinishing()) onSigninFailure(null);
		}
		catch (Exception exception)
		{
			if (!isFinishing()) onSigninFailure(null);
		}
	}

	/**
	 * Received details from sqlite if Login is unsuccessful
	 * 
	 * @param retrofitError
	 *            network error
	 */

	@Override
	public void onSigninFailure(RetrofitError retrofitError)
	{
		try
		{

			// Called for network errors and, with null, from onSigninSuccess. A true flag from
			// getUserDetails plus the stored user type "client" or "MSU" chooses the home screen,
			// while the argument itself does not affect the choice.
			boolean flag = DatabaseQuery.getUserDetails(SplashActivity.this, ApplicationData.getLoginDetailsUserId(SplashActivity.this),
			ApplicationData.getLoginDetailsPassword(SplashActivity.this),	"active");
			// Login offline if it is a client
			if ("client".equalsIgnoreCase(ApplicationData.getUserType(SplashActivity.this)) && flag)
			{
				Intent mMainIntent = new Intent(SplashActivity.this, HomeDriverActivity.class);
				startActivity(mMainIntent);
				finish();
			}
			// Login offline for MSU
			else if ("MSU".equalsIgnoreCase(ApplicationData.getUserType(SplashActivity.this)) && flag)
			{
				Intent mMainIntent = new Intent(SplashActivity.this, HomeMSUActivity.class);
				startActivity(mMainIntent);
				finish();
			}
			else
			{
				Intent mMainIntent = new Intent(SplashActivity.this, LoginActivity.class);
				// This path opens login without finishing the splash.
				startActivity(mMainIntent);
			}
			// The dialog is dismissed only after navigation. Exceptions in this method are caught
			// and ignored, so a failure here leaves the splash open.
			AppUtils.dissmissProgressDialog(mProgressDialog);

		}
		catch (NullPointerException exception)
		{
		}
		catch (Exception exception)
		{
		}

	}
}
