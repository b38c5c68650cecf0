/*
 * Shows a Google map for the driver screen and places markers for the user's position, nearby
 * dealers, nearby MSUs, or both together. A button tap in onClick checks connectivity and GPS,
 * disables the map buttons, shows a blocking progress dialog and sends a request through one of
 * three services. Their success callbacks store the reply in ApplicationData, and
 * showDealersOnMap, showMsuOnMap or showMsuDealerOnMap then read it back and draw it. Those
 * drawers reach showMyCurrentAddress through showMyLocation, and that method adds the user's
 * marker and re-enables the buttons. mGoogleMap is set only in onMapReady, and the host activity
 * must be HomeDriverActivity, which supplies the search text and the back-button events.
 */
package com.landeno.leyland.views;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.BothMSUDealerRequestItem;
import com.landeno.leyland.model.BothMSUDealerResponse;
import com.landeno.leyland.model.MSUNearRequest;
import com.landeno.leyland.model.MSUNearResponse;
import com.landeno.leyland.model.NearDealerRequest;
import com.landeno.leyland.model.NearDealerResponse;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.permission.Permission;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.services.BothMSUDealerService;
import com.landeno.leyland.services.MSUNearService;
import com.landeno.leyland.services.NeareastDealerService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.CalculateDistnace;
import com.landeno.leyland.views.dialog.CallDialog;
import com.landeno.leyland.views.dialog.Pop_Title;
import com.landeno.leyland.views.dialog.RateAppDialog;
import com.landeno.leyland.views.dialog.SnackBarAlert;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import retrofit.RetrofitError;

/**
 * This MapFragment class is used for display user Google map and Selected data.
 */
public class MapDriverFragment extends Fragment implements OnMapReadyCallback,
		GoogleMap.OnCameraChangeListener, View.OnClickListener,
		MSUNearService.onMSUNearService,
		NeareastDealerService.onNeareastDealerService,
		BothMSUDealerService.onBothMSUDealer, HomeDriverActivity.driverBackButton {
	/**
	 * Child map fragment found in the inflated layout; getMapAsync on it later delivers the map to
	 * onMapReady.
	 */
	private SupportMapFragment mapFragment = null;
	/**
	 * Null until onMapReady runs, so every method that draws or clears markers depends on the map
	 * having been delivered first.
	 */
	private GoogleMap mGoogleMap = null;
	private ImageView mBtnCall = null;
	/**
	 * Shared scratch point: the camera listener, the search task, each marker loop and
	 * showMyCurrentAddress all overwrite it, so it holds whichever point was written last.
	 */
	private LatLng mLocation = null;
	/**
	 * Reused builder; each marker creates a fresh instance before adding it, so earlier markers
	 * are not changed.
	 */
	private MarkerOptions markerOptions = null;
	private ImageView mBtnDriver = null, mBtnMsu = null, mBtnMsuDealer = null;
	private Menu optionsMenu = null;
	private MenuItem mSearchItem = null;
	/**
	 * True after a search has been sent with non-empty text; the next tap with empty text then
	 * closes the search field instead of opening it.
	 */
	private boolean SHOW_SEARCH = false;
	/**
	 * Counts taps that find the search text empty; the second such tap closes the field and resets
	 * this to 0.
	 */
	private int COUNT_SEARCH = 0;
	private boolean SHOW_MSU_DEALER = false;
	/**
	 * Set by every results button and never cleared, so after the first results tap each drawer
	 * also adds the user's marker while drawing its first item.
	 */
	private boolean isClick = false;
	/**
	 * The dialog of the latest results request; callbacks and drawers dismiss it, and
	 * showMyCurrentAddress dismisses it only when it is not null.
	 */
	private ProgressDialog progressDialog = null;
	private ImageView mCurrentLocation = null;
	private LinearLayout mLnrLytButton = null;
	private TextView mTxtVwTitle = null;
	private CoordinatorLayout coordinatorLayout = null;
	private View rootView=null;

	/**
	 * Returns a new instance of this fragment class
	 */
	public static MapDriverFragment newInstance() {
		// No arguments are put in a Bundle, so the fragment needs no saved state to be recreated.
		MapDriverFragment fragment = new MapDriverFragment();
		return fragment;
	}

	/**
	 * Empty Constructor
	 */
	public MapDriverFragment() {
	}

	/**
	 * Wires the buttons to this fragment's onClick and asks for the map asynchronously; the casts
	 * below throw ClassCastException if the host is not HomeDriverActivity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			rootView = inflater.inflate(R.layout.driver_mapfragment,
					container, false);
			mBtnCall = (ImageView) rootView.findViewById(R.id.btn_call);
			mBtnDriver = (ImageView) rootView.findViewById(R.id.mBtnBreakdown);
			mBtnMsu = (ImageView) rootView.findViewById(R.id.mBtnMsu);
			mBtnMsuDealer = (ImageView) rootView
					.findViewById(R.id.mBtnMsuDealer);

			mBtnMsu.setOnClickListener(this);
			mBtnDriver.setOnClickListener(this);
			mBtnMsuDealer.setOnClickListener(this);
			mCurrentLocation = (ImageView) rootView
					.findViewById(R.id.mCurrentLocation);
			mCurrentLocation.setOnClickListener(this);
			coordinatorLayout = (CoordinatorLayout) rootView
					.findViewById(R.id.coordinatorLayout);
			mLnrLytButton = (LinearLayout) rootView
					.findViewById(R.id.mLnrLytButton);
			mTxtVwTitle = (TextView) rootView.findViewById(R.id.mTxtVwTitle);
			mapFragment = ((SupportMapFragment) getChildFragmentManager()
					.findFragmentById(R.id.map));
			mapFragment.getMapAsync(this);
			mBtnCall.setOnClickListener(MapDriverFragment.this);

		} catch (InflateException e) {
			// An inflate failure is only logged, so rootView can come back null and the activity
			// calls below still run.
			Log.i("", "" + e);
		}
		((HomeDriverActivity) getActivity()).setOnClickDriverBackButton(this);
		((HomeDriverActivity)getActivity()).checkGPSIsOn();
		return rootView;
	}

	/**
	 * Called because onActivityCreated sets setHasOptionsMenu; the search item is hidden while the
	 * drawer is open and shown otherwise.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		optionsMenu = menu;
		if (ApplicationConstants.IS_DRAWEROPEN) {
			if (SHOW_SEARCH) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Closes the keyboard that an open search field may have raised, since the field
				// is hidden behind the drawer.
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
			}
			if (SHOW_MSU_DEALER) {
				SHOW_MSU_DEALER = false;
			}
			menu.findItem(R.id.action_search).setVisible(false);
		} else {
			menu.findItem(R.id.action_search).setVisible(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Search uses the cached INTERNET_CONNECTION flag from the last checkInternet call, not a
	 * fresh check.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:

			if (ApplicationConstants.INTERNET_CONNECTION) {
				showSearchPopUp();
			} else {
				SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * Trace with an empty field: the first tap shows the field and sets COUNT_SEARCH to 1; a
	 * second empty tap raises it to 2, hides the field and keyboard, and resets it to 0. With
	 * text, it geocodes and sets SHOW_SEARCH, so a later tap with emptied text hides the field at
	 * once.
	 */
	public void showSearchPopUp() {
		if (optionsMenu != null) {
			mSearchItem = optionsMenu.findItem(R.id.action_search);
			if (mSearchItem != null) {
				String location = ((HomeDriverActivity) getActivity())
						.getSearchData();
				// getSearchData's value is compared here before the null test below, so a null
				// string fails at this line.
				if (SHOW_SEARCH && location.equals("")) {

					((HomeDriverActivity) getActivity()).hideSearchEdittext();
					SHOW_SEARCH = false;
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

				} else {
					((HomeDriverActivity) getActivity()).showSearchEdittext();

					COUNT_SEARCH++;
					if (location != null && !location.equals("")) {
						SHOW_SEARCH = true;
						// A real search resets the empty-tap count, so the two-tap close always
						// starts again from zero.
						COUNT_SEARCH = 0;
						new SearchLocation().execute(location);

					} else {
						SHOW_SEARCH = false;
						if (COUNT_SEARCH == 2) {
							((HomeDriverActivity) getActivity())
									.hideSearchEdittext();
							COUNT_SEARCH = 0;
							InputMethodManager imm1 = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(getView()
									.getWindowToken(), 0);
						}
					}

				}
			}
		}
	}

	/**
	 * Registers the options menu and tells the activity which section is showing; any exception
	 * from the casts or calls is swallowed.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		try {
			((HomeDriverActivity) getActivity()).onSectionAttached(ApplicationConstants.MAP_FRAGMENT_DR);
			((HomeDriverActivity) getActivity()).changeBackButtonToHomeButton();
		} catch (ClassCastException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Tracks the camera centre on each move by reading the map's current target rather than the
	 * passed position.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		mLocation = mGoogleMap.getCameraPosition().target;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.android.gms.maps.OnMapReadyCallback#onMapReady(com.google
	 * .android.gms.maps.GoogleMap)
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Refreshes INTERNET_CONNECTION before the branch at the end of this method reads it.
		checkInternet();
		mGoogleMap = googleMap;
		mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
		mGoogleMap.setOnCameraChangeListener(this);
		mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
		// Tapping empty map area closes the search field and the keyboard.
		mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				Log.d("point",
						point.latitude + "-" + point.longitude);
				((HomeDriverActivity) getActivity()).hideSearchEdittext();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
			}
		});

		/*
		 * Set Custom Inforwindow
		 */
		mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			// Returning null keeps the default info-window frame and uses getInfoContents for its
			// inside.
			@Override
			public View getInfoWindow(Marker marker) {
				return null;
			}

			// Builds a bold black title over a grey snippet; a plain TextView renders the "\n"
			// that the marker builders put between the address and the distance.
			@Override
			public View getInfoContents(Marker marker) {

				Context context = getActivity();
				LinearLayout info = new LinearLayout(context);
				info.setOrientation(LinearLayout.VERTICAL);

				TextView title = new TextView(context);
				title.setTextColor(Color.BLACK);
				title.setGravity(Gravity.LEFT);
				title.setTypeface(null, Typeface.BOLD);
				title.setText(marker.getTitle());

				TextView snippet = new TextView(context);
				snippet.setTextColor(Color.GRAY);
				snippet.setText(marker.getSnippet());

				info.addView(title);
				info.addView(snippet);

				return info;
			}
		});

		// A latitude of zero or less counts as having no fix. Online with a fix, the address
		// marker is shown; offline with a fix, the camera just moves there at zoom 14; with no
		// fix, it moves to a fixed point at zoom 3.8.
		if (ApplicationConstants.INTERNET_CONNECTION
				&& ApplicationData.CURRENT_LATITUDE > 0) {
			showMyLocation(false);
		} else if (ApplicationData.CURRENT_LATITUDE > 0) {

			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(ApplicationData.CURRENT_LATITUDE,
							ApplicationData.CURRENT_LONGITUDE), 14));

		} else {
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(21.7679, 78.8718), 3.8f));
		}


	((HomeDriverActivity)getActivity()).FullScreencall();
	}

	/**
	 * Same open/close logic as showSearchPopUp, run from the keyboard's search action; trim() here
	 * means whitespace-only text also closes an open search, and the second empty tap hides the
	 * field but leaves the keyboard up.
	 */
	public void searchFromKeyBoard() {

		String location = ((HomeDriverActivity) getActivity()).getSearchData();
		if (SHOW_SEARCH && location.trim().equals("")) {

			SHOW_SEARCH = false;
			((HomeDriverActivity) getActivity()).hideSearchEdittext();
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

		} else {
			((HomeDriverActivity) getActivity()).showSearchEdittext();
			COUNT_SEARCH++;
			if (location != null && !location.equals("")) {
				SHOW_SEARCH = true;
				COUNT_SEARCH = 0;

				new SearchLocation().execute(location);

			} else {
				SHOW_SEARCH = false;
				if (COUNT_SEARCH == 2) {
					((HomeDriverActivity) getActivity()).hideSearchEdittext();
					COUNT_SEARCH = 0;

				}
			}

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Every tap first bumps the shared TOUCH_COUNT; above 10 (the eleventh tap counting from 0) it
	 * resets to 0 and offers the rating dialog when online and not yet rated.
	 */
	@Override
	public void onClick(View v) {
		try {
			ApplicationConstants.TOUCH_COUNT++;
			if (ApplicationConstants.TOUCH_COUNT > 10) {
				ApplicationConstants.TOUCH_COUNT = 0;
				if (ApplicationConstants.INTERNET_CONNECTION
						&& !ApplicationData.getRateAppStatus(getActivity())) {
					RateAppDialog.RateAppDialogs(getActivity());
				}
			}

			// Refreshed here so the internet test below reflects the state at the moment of the
			// tap.
			checkInternet();

			// Read only for the GPS-enabled test below.
			LocationManager manager = (LocationManager) getActivity().getSystemService(
					Context.LOCATION_SERVICE);

			/** The call button skips the internet and GPS checks */
			if (!(v.getId() == R.id.btn_call)) {
				// On either failure the method returns before the buttons are disabled, so no
				// request is sent and nothing needs re-enabling.
				if (!ApplicationConstants.INTERNET_CONNECTION) {
					SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
					return;
				} else if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					SnackBarAlert.gpsSnackAlert(getActivity(), coordinatorLayout);
					return;
				} else {
					// These buttons stay disabled until a response arrives. enableMapButtons re-enables
					// them from showMyCurrentAddress, onMSUNearServiceSuccess and each reply that draws
					// nothing.
					mCurrentLocation.setEnabled(false);
					mBtnDriver.setEnabled(false);
					mBtnMsu.setEnabled(false);
					mBtnMsuDealer.setEnabled(false);
				}
			}

			switch (v.getId()) {
			// Marks this button active and the others inactive, clears all markers, then sends the
			// combined request; the coordinates go as strings built with "" + double.
			case R.id.mBtnMsuDealer: {

				mTxtVwTitle.setText("Nearby MSUs & Dealers");
				Pop_Title.showPopUpWindow(mLnrLytButton);
				mBtnDriver.setImageResource(R.drawable.dealer_home);
				mBtnMsu.setImageResource(R.drawable.msu_home);
				mBtnMsuDealer.setImageResource(R.drawable.msu_dealer_active);
				mCurrentLocation.setImageResource(R.drawable.location_home);

				mGoogleMap.clear();
				isClick = true;
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage("Please wait...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();

				// The reply arrives in onBothMSUDealerSuccess or onBothMSUDealerFail, and both end
				// up dismissing progressDialog.
				BothMSUDealerRequestItem requestItem = new BothMSUDealerRequestItem(""
						+ ApplicationData.CURRENT_LATITUDE, ""
						+ ApplicationData.CURRENT_LONGITUDE,
						ApplicationConstants.DEVICE_IMEI,
						AppUtils.getUserId(),AppUtils.getUserId());
				getBothMSUDealer(requestItem);
			}
				break;

			case R.id.mBtnMsu: {
				mTxtVwTitle.setText("Nearby MSUs");
				Pop_Title.showPopUpWindow(mLnrLytButton);
				mCurrentLocation.setImageResource(R.drawable.location_home);
				mBtnDriver.setImageResource(R.drawable.dealer_home);
				mBtnMsu.setImageResource(R.drawable.msu_active);
				mBtnMsuDealer.setImageResource(R.drawable.msu_dealer_home);
				isClick = true;
				mGoogleMap.clear();
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage("Please wait...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
				// The reply arrives in onMSUNearServiceSuccess or onMSUNearServiceFail.
				MSUNearRequest request = new MSUNearRequest("",
						"" + ApplicationData.CURRENT_LATITUDE, ""
								+ ApplicationData.CURRENT_LONGITUDE,
						ApplicationConstants.DEVICE_IMEI,AppUtils.getUserId());
				getNearestMSU(request);
			}
				break;

			case R.id.mBtnBreakdown: {
				mTxtVwTitle.setText("Nearby Dealers");
				Pop_Title.showPopUpWindow(mLnrLytButton);

				mCurrentLocation.setImageResource(R.drawable.location_home);
				mBtnDriver.setImageResource(R.drawable.dealer_active);
				mBtnMsu.setImageResource(R.drawable.msu_home);
				mBtnMsuDealer.setImageResource(R.drawable.msu_dealer_home);

				isClick = true;
				mGoogleMap.clear();
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage("Please wait...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
				// The dealer request's reply arrives in onNeareastDealerServiceSuccess or
				// onNeareastDealerServiceFail.
				NearDealerRequest dealerRequest = new NearDealerRequest("",
						"" + ApplicationData.CURRENT_LATITUDE, ""
								+ ApplicationData.CURRENT_LONGITUDE,
						ApplicationConstants.DEVICE_IMEI,AppUtils.getUserId());
				getNearestDealer(dealerRequest);

			}
				break;
			// No network request: showMyLocation(false) draws the user's marker, zooms in and
			// re-enables the buttons through showMyCurrentAddress.
			case R.id.mCurrentLocation:
				mTxtVwTitle.setText("My Location");
				Pop_Title.showPopUpWindow(mLnrLytButton);
				mBtnDriver.setImageResource(R.drawable.dealer_home);
				mBtnMsu.setImageResource(R.drawable.msu_home);
				mBtnMsuDealer.setImageResource(R.drawable.msu_dealer_home);
				mCurrentLocation.setImageResource(R.drawable.loction_active);

				mGoogleMap.clear();
				showMyLocation(false);
				break;
			case R.id.btn_call: {
				// The call button is disabled only while callToAll runs and is re-enabled right
				// after; without the permission it only asks for it, so a second tap is needed
				// after granting.
				if (Permission.checkPermission(getActivity(),
						Manifest.permission.CALL_PHONE)) {
					mBtnCall.setEnabled(false);
					CallDialog callDialog = new CallDialog(getActivity());
					callDialog.callToAll(getActivity(),
							getString(R.string.calling_number),
							getString(R.string.calling_name));
					mBtnCall.setEnabled(true);
				} else {
					Permission.requestPermission(getActivity(),
							Manifest.permission.CALL_PHONE);
				}
			}
				break;
			default:
				break;
			}
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}
	}

	/**
	 * Geocodes the typed place name off the main thread and draws one marker for each match on the
	 * main thread.
	 */
	private class SearchLocation extends
			AsyncTask<String, Void, List<Address>> {

		@Override
		protected List<Address> doInBackground(String... locationName) {
			// Creating an instance of Geocoder class
			Geocoder geocoder = new Geocoder(getActivity());
			List<Address> addresses = null;

			try {
				// Getting a maximum of 5 Address that matches the input text
				addresses = geocoder.getFromLocationName(locationName[0], 5);
			} catch (IOException e) {
				// An IOException leaves addresses null, which onPostExecute reports as "No
				// Location found".
				e.printStackTrace();
			}
			return addresses;
		}

		@Override
		protected void onPostExecute(List<Address> addresses) {
			// Null and empty results both show the toast and leave the existing markers in place.
			if (addresses == null || addresses.size() == 0) {
				Toast.makeText(getActivity(), "No Location found",
						Toast.LENGTH_SHORT).show();
			} else {
				mGoogleMap.clear();
				if (addresses != null) {
					for (int i = 0; i < addresses.size(); i++) {
						Address address = addresses.get(i);
						mLocation = new LatLng(address.getLatitude(),
								address.getLongitude());

						// The title is the first address line only when the address has more than
						// one line; otherwise the first part is empty and only the country follows
						// the comma.
						String addressText = String.format(
								"%s, %s",
								address.getMaxAddressLineIndex() > 0 ? address
										.getAddressLine(0) : "",
								address.getCountryName());

						markerOptions = new MarkerOptions();
						markerOptions.position(mLocation);
						markerOptions.title(addressText);
						mGoogleMap.addMarker(markerOptions);

						// Only the first match moves the camera, without changing the zoom.
						if (i == 0)
							mGoogleMap.animateCamera(CameraUpdateFactory
									.newLatLng(mLocation));

					}

				}
				// for soft keyboard searching
				((HomeDriverActivity) getActivity()).setSearchData();

			}
		}
	}

	/**
	 * Stores the result in the global INTERNET_CONNECTION flag that onClick, onOptionsItemSelected
	 * and onMapReady read.
	 */
	public void checkInternet() {
		ConnectionDetector cd = new ConnectionDetector(getActivity());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			ApplicationConstants.INTERNET_CONNECTION = false;
		} else {
			ApplicationConstants.INTERNET_CONNECTION = true;
		}
	}

	/**
	 * A new service is built per request, with this fragment as the callback receiver.
	 */
	private void getNearestDealer(NearDealerRequest request) {
		NeareastDealerService service = new NeareastDealerService(this);
		service.getNeareastDealerService(request);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.landeno.leyland.services.NeareastDealerService.onNeareastDealerService
	 * #onNeareastDealerServiceSuccess(com.landeno.leyland.model.
	 * NearDealerResponse)
	 */
	@Override
	public void onNeareastDealerServiceSuccess(NearDealerResponse response) {

		// The server's "LoggedIn Some Other Device" status stops the flow with a toast and undoes
		// the dialog and the disabled buttons; otherwise the reply goes through ApplicationData,
		// from which showDealersOnMap reads it.
		if (response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
			progressDialog.dismiss();
			enableMapButtons();
		}else {
			ApplicationData.getInstance().setNearestDealerResponse(response);
			mGoogleMap.clear();
			showDealersOnMap();
		}
	}

	private void getNearestMSU(MSUNearRequest request) {
		// Unlike the other two services, this one is also given the activity.
		MSUNearService service = new MSUNearService(getActivity(), this);
		service.getNearestMSU(request);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.landeno.leyland.services.NeareastDealerService.onNeareastDealerService
	 * #onNeareastDealerServiceFail(retrofit.RetrofitError)
	 */
	@Override
	public void onNeareastDealerServiceFail(RetrofitError error) {
		// Shows the dealer error text, dismisses the dialog and re-enables the buttons so the user
		// can retry.
		AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.near_dealer_error));
		progressDialog.dismiss();
		enableMapButtons();
	}

	@Override
	public void onMSUNearServiceSuccess(MSUNearResponse response) {
		if (response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
			progressDialog.dismiss();
			enableMapButtons();
		}else {
			// Buttons are re-enabled before drawing, so this path does not depend on the drawer
			// reaching showMyCurrentAddress.
			ApplicationData.getInstance().setNearestMSUPosition(response);
			enableMapButtons();
			showMsuOnMap();
		}
	}

	@Override
	public void onMSUNearServiceFail(RetrofitError error) {
		// Fails without a toast; only the dialog and the buttons are restored.
		enableMapButtons();
		progressDialog.dismiss();

	}

	private void getBothMSUDealer(BothMSUDealerRequestItem item) {
		BothMSUDealerService service = new BothMSUDealerService(this);
		service.getBothMSUDealer(item);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.landeno.leyland.services.BothMSUDealerService.onBothMSUDealer#onBothMSUDealerSuccess
	 * (com.landeno.leyland.model.BothMSUDealerResponse)
	 */
	@Override
	public void onBothMSUDealerSuccess(BothMSUDealerResponse response) {
		if (response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
			progressDialog.dismiss();
			enableMapButtons();
		}else {
			// Stored first because showMsuDealerOnMap reads the reply back from ApplicationData
			// rather than taking it as an argument.
			ApplicationData.getInstance().setBothMSUDealerResponse(response);
			showMsuDealerOnMap();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.landeno.leyland.services.BothMSUDealerService.onBothMSUDealer#onBothMSUDealerFail
	 * (retrofit.RetrofitError)
	 */
	@Override
	public void onBothMSUDealerFail(RetrofitError error) {
		progressDialog.dismiss();
		enableMapButtons();
	}

	/**
	 * True for 3000 ms after a first back press; a second press within that window leaves the app.
	 */
	private boolean exit=false;
	/**
	 * Driver click back button
	 * @param view
     */
	@Override
	public void onClickDriverBackButton(View view) {
		// Sends the user to the home screen with a new, cleared task and no animation, instead of
		// finishing the activity.
		if(exit){
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);

		}else{
			SnackBarAlert.showSnackBarAlert(getActivity(),
					coordinatorLayout, 1, "Press Back again to Exit.");
			exit = true;
			// Clears the flag after 3000 ms, so a second press after that only shows the hint
			// again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exit=false;

				}
			},3000);
		}

	}

	/**
	 * Draws one dealer marker per entry, collects every point into bounds and fits the camera to
	 * them; the dealer list is read from ApplicationData, not passed in.
	 */
	private void showDealersOnMap() {
		NearDealerResponse dealerResponse = ApplicationData.getInstance()
				.getNearDealerResponse();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < dealerResponse.getJobSeeker().size(); i++) {
			// Latitude and longitude are joined with a comma and split back, so index 0 is the
			// latitude and index 1 the longitude; parseDouble throws NumberFormatException on
			// non-numeric text.
			String latiLongi = dealerResponse.getJobSeeker().get(i)
					.getLattitude()
					+ ","
					+ dealerResponse.getJobSeeker().get(i).getLongitude();

			String[] latiLongi2 = latiLongi.split(",");
			mLocation = new LatLng(Double.parseDouble(latiLongi2[0]),
					Double.parseDouble(latiLongi2[1]));
			builder.include(mLocation);
			markerOptions = new MarkerOptions();
			markerOptions.position(mLocation);
			// "##.00" always keeps two decimals and drops a zero integer part: 3.456 becomes
			// "3.46", 0.5 becomes ".50" and 123.4 becomes "123.40".
			DecimalFormat f = new DecimalFormat("##.00");
			markerOptions
					.title(dealerResponse.getJobSeeker().get(i).getName())
					.snippet(
							dealerResponse.getJobSeeker().get(i).getArea()
									+ " "
									+ dealerResponse.getJobSeeker().get(i)
											.getCity()
									+ " "
									+ dealerResponse.getJobSeeker().get(i)
											.getState()
									+ "\n"
									+ "Distance: "
									+ f.format(CalculateDistnace
											.getDistanceBetweenTwoPoints(
													ApplicationData.CURRENT_LATITUDE,
													ApplicationData.CURRENT_LONGITUDE,
													Double.parseDouble(latiLongi2[0]),
													Double.parseDouble(latiLongi2[1]))) + " KM");
			markerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.dealer_icon));
			mGoogleMap.addMarker(markerOptions);

			// On the first entry after a button tap, showMyLocation(true) adds the user's marker
			// and, through showMyCurrentAddress, re-enables the buttons without zooming to the
			// user.
			if (i == 0) {
				if (isClick) {
					showMyLocation(true);
				}
			}
		}
		// build() needs at least one included point, so an empty result list shows only the
		// user's own position. The user's own position is not part of these bounds; 20 is the
		// padding in pixels.
		if (dealerResponse.getJobSeeker().isEmpty()) {
			showMyLocation(true);
		} else {
			LatLngBounds bounds = builder.build();
			mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
		}
		// Dismissed after drawing; showMyCurrentAddress may already have dismissed the same dialog
		// earlier in the loop.
		progressDialog.dismiss();
	}

	/**
	 * Draws a mixed list in which each entry's type selects an MSU marker or a dealer marker;
	 * entries of any other type, or MSUs with any other status, get no marker but are still
	 * included in the bounds.
	 */
	private void showMsuDealerOnMap() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		BothMSUDealerResponse tickestResponse = ApplicationData.getInstance()
				.getBothMSUDealerResponse();
		DecimalFormat f = new DecimalFormat("##.00");
		for (int i = 0; i < tickestResponse.getBothDetail().size(); i++) {
			String latiLong = tickestResponse.getBothDetail().get(i)
					.getLattitude()
					+ ","
					+ tickestResponse.getBothDetail().get(i).getLongitude();
			String latiLong2[] = latiLong.split(",");
			mLocation = new LatLng(Double.parseDouble(latiLong2[0]),
					Double.parseDouble(latiLong2[1]));
			builder.include(mLocation);
			String userType = tickestResponse.getBothDetail().get(i).getType();

			// Type and status are compared ignoring case, so "msu" and "MSU" are treated alike.
			if (userType.equalsIgnoreCase("MSU")) {
				markerOptions = new MarkerOptions();
				markerOptions.title(tickestResponse.getBothDetail().get(i).getMsuName()).snippet(
						"Status: " + tickestResponse.getBothDetail().get(i).getStatus()
								+ "\n" + "Distance: "
								+ f.format(CalculateDistnace
										.getDistanceBetweenTwoPoints(
												ApplicationData.CURRENT_LATITUDE,
												ApplicationData.CURRENT_LONGITUDE,
												Double.parseDouble(latiLong2[0]),
												Double.parseDouble(latiLong2[1])))+" KM");
				String statusMSU = tickestResponse.getBothDetail().get(i)
						.getStatus();
				// The status picks the icon: "Not Available" gets the busy icon and "Available"
				// the free icon.
				if (statusMSU.equalsIgnoreCase("Not Available")) {
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.msu_icon_busy));
					markerOptions.position(mLocation);
					Marker locationMarker = mGoogleMap.addMarker(markerOptions);
					locationMarker.showInfoWindow();

					mGoogleMap.addMarker(markerOptions);
				} else if (statusMSU.equalsIgnoreCase("Available")) {
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.msu_about_free));
					markerOptions.position(mLocation);
					Marker locationMarker = mGoogleMap.addMarker(markerOptions);
					locationMarker.showInfoWindow();

					mGoogleMap.addMarker(markerOptions);
				}

			} else if (userType.equalsIgnoreCase("DEALER")) {
				markerOptions = new MarkerOptions();
				markerOptions.title(
						tickestResponse.getBothDetail().get(i).getName()).snippet(
						tickestResponse.getBothDetail().get(i).getArea() + " "
								+ tickestResponse.getBothDetail().get(i).getCity() + " "
								+ tickestResponse.getBothDetail().get(i).getState() + "\n"
								+ "Distance: "
								+ f.format(CalculateDistnace
										.getDistanceBetweenTwoPoints(
												ApplicationData.CURRENT_LATITUDE,
												ApplicationData.CURRENT_LONGITUDE,
												Double.parseDouble(latiLong2[0]),
												Double.parseDouble(latiLong2[1])))+" KM");

				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.dealer_icon));
				markerOptions.position(mLocation);
				Marker locationMarker = mGoogleMap.addMarker(markerOptions);
				locationMarker.showInfoWindow();

				mGoogleMap.addMarker(markerOptions);

			}

			// Same first-entry hook as in showDealersOnMap: adds the user's marker and re-enables
			// the buttons.
			if (i == 0) {
				if (isClick) {
					showMyLocation(true);
				}
			}
		}
		// An empty list skips build(), which needs at least one point, and shows only the user's
		// marker.
		if (tickestResponse.getBothDetail().isEmpty()) {
			showMyLocation(true);
		} else {
			LatLngBounds bounds = builder.build();
			mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
		}
		progressDialog.dismiss();
	}

	/**
	 * Draws MSUs only; the status picks the busy or free icon, and entries with any other status
	 * are left off the map but still widen the bounds.
	 */
	private void showMsuOnMap() {
		MSUNearResponse tickestResponse = ApplicationData.getInstance()
				.getNearestMSUPosition();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < tickestResponse.getJobSeeker().size(); i++) {
			String latiLongi = tickestResponse.getJobSeeker().get(i)
					.getLattitude()
					+ ","
					+ tickestResponse.getJobSeeker().get(i).getLongitude();
			String latiLongi2[] = latiLongi.split(",");
			String statusMSU = tickestResponse.getJobSeeker().get(i)
					.getStatus();
			mLocation = new LatLng(Double.parseDouble(latiLongi2[0]),
					Double.parseDouble(latiLongi2[1]));
			builder.include(mLocation);
			if (statusMSU.equalsIgnoreCase("Not Available")) {
				markerOptions = new MarkerOptions();
				markerOptions.position(mLocation);
				DecimalFormat f = new DecimalFormat("##.00");
				markerOptions
						.title(tickestResponse.getJobSeeker().get(i).getMsuName())
						.snippet(
								"Status: "
										+ tickestResponse.getJobSeeker().get(i)
												.getStatus()
										+ "\n"
										+ "Distance: "
										+ f.format(CalculateDistnace
												.getDistanceBetweenTwoPoints(
														ApplicationData.CURRENT_LATITUDE,
														ApplicationData.CURRENT_LONGITUDE,
														Double.parseDouble(latiLongi2[0]),
														Double.parseDouble(latiLongi2[1])))+" KM");

				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.msu_icon_busy));
				mGoogleMap.addMarker(markerOptions);
				// The click listener is set again for each drawn MSU, each replacing the last;
				// returning true consumes the click, so the info window opens without the camera
				// moving to the marker.
				mGoogleMap
						.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

							@Override
							public boolean onMarkerClick(Marker marker) {
								marker.showInfoWindow();
								return true;
							}
						});
			} else if (statusMSU.equalsIgnoreCase("Available")) {
				markerOptions = new MarkerOptions();
				markerOptions.position(mLocation);
				DecimalFormat f = new DecimalFormat("##.00");
				markerOptions
						.title(tickestResponse.getJobSeeker().get(i).getMsuName())
						.snippet(
								"Status: "
										+ tickestResponse.getJobSeeker().get(i)
												.getStatus()
										+ "\n"
										+ "Distance: "
										+ f.format(CalculateDistnace
												.getDistanceBetweenTwoPoints(
														ApplicationData.CURRENT_LATITUDE,
														ApplicationData.CURRENT_LONGITUDE,
														Double.parseDouble(latiLongi2[0]),
														Double.parseDouble(latiLongi2[1])))+" KM");
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.msu_about_free));
				mGoogleMap.addMarker(markerOptions);
				mGoogleMap
						.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

							@Override
							public boolean onMarkerClick(Marker marker) {
								marker.showInfoWindow();
								return true;
							}
						});
			}

			// Same first-entry hook as the other drawers, which is where the buttons get
			// re-enabled on this path as well.
			if (i == 0) {
				if (isClick) {
					showMyLocation(true);
				}
			}

		}
		// As in the other drawers, an empty list only shows the user's marker, and a non-empty one
		// fits the camera to the MSUs with 20 px padding.
		if (tickestResponse.getJobSeeker().isEmpty()) {
			showMyLocation(true);
		} else {
			LatLngBounds bounds = builder.build();

			mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
		}
		progressDialog.dismiss();
	}

	/**
	 * With no resolved address and a plain location request, it waits ADDRESS_WAIT_TIME behind its
	 * own dialog before drawing, so the marker title can pick up the address; nearest-results
	 * calls draw at once.
	 */
	private void showMyLocation(final boolean showNearest) {

		if (ApplicationConstants.ADDRESS_SERVICE==null && !showNearest) {

			// This local dialog shadows the progressDialog field and is dismissed by the Runnable
			// after drawing.
			final ProgressDialog progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs after the delay whether or not the address has arrived, so the title
					// takes whatever ADDRESS_SERVICE holds by then.
					showMyCurrentAddress(showNearest);
					progressDialog.dismiss();
				}
			}, ApplicationConstants.ADDRESS_WAIT_TIME);
		} else {
			showMyCurrentAddress(showNearest);
		}

	}
/**
 * Adds the user's marker titled with the current address, zooms to 14.6 only for a plain location
 * request, then re-enables the buttons and dismisses the request dialog if one exists.
 */
private void showMyCurrentAddress(boolean showNearest){

	mLocation = new LatLng(ApplicationData.CURRENT_LATITUDE,
			ApplicationData.CURRENT_LONGITUDE);
	// Centres first; for nearest-results calls this is the only camera move here, and the drawer's
	// later bounds animation replaces it.
	mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mLocation));

	markerOptions = new MarkerOptions();
	markerOptions.position(mLocation);
	markerOptions.title(ApplicationConstants.ADDRESS_SERVICE).snippet(
			"");
	markerOptions.icon(BitmapDescriptorFactory
			.fromResource(R.drawable.location_icon));
	mGoogleMap.addMarker(markerOptions);
	if(!showNearest) {
		mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocation, 14.6f));
	}
	enableMapButtons();
	if (progressDialog != null) {
		progressDialog.dismiss();
	}

}
	/**
	 * Captures the Google Map and saves it as MY_MAP.jpg
	 * in ApplicationConstants.myDirectory.
	 */
	/** Re-enables the map's buttons that a tap disables until its reply arrives. */
	private void enableMapButtons() {
		// Counterpart of the disabling in onClick: it is reached from showMyCurrentAddress,
		// onMSUNearServiceSuccess and each failure or other-device reply.
		mCurrentLocation.setEnabled(true);
		mBtnDriver.setEnabled(true);
		mBtnMsu.setEnabled(true);
		mBtnMsuDealer.setEnabled(true);
	}

	/**
	 * Asks the map for a snapshot; the callback writes it as a JPEG at quality 100 to MY_MAP.jpg
	 * in myDirectory, replacing any earlier file.
	 */
	public void CaptureMapScreen() {
		GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
			Bitmap bitmap;

			@Override
			public void onSnapshotReady(Bitmap snapshot) {
				bitmap = snapshot;
				// Any failure while writing is printed and nothing is returned, so callers cannot
				// tell whether the file was written.
				try {

					FileOutputStream out = new FileOutputStream(
							ApplicationConstants.myDirectory
									+ File.separator
									+ "MY_MAP.jpg");

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Asynchronous: the file exists only after onSnapshotReady runs, not when this method
		// returns.
		mGoogleMap.snapshot(callback);
	}



}
