/*
 * Runs the driver's main screen: a fullscreen activity whose window content is moved under a
 * navigation drawer, with a custom action bar holding a title, a search field and a back arrow.
 * Drawer taps go to displayView, which swaps fragments in frame_container and keeps any
 * MapDriverFragment entry at the bottom of the back stack while popping other named entries.
 * Fragments receive the back arrow and the back key through setOnClickDriverBackButton.
 * Availability is stored as a "true"/"false" string through ApplicationData and shown on a seek
 * bar, and location alarms are handled by startTracking and cancelTracking. Static flags in
 * ApplicationConstants and ApplicationArrayList.imageItems carry state shared with other screens.
 */
package com.landeno.leyland.views;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.NavDrawerItem;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.ComprassImage;
import com.landeno.leyland.utils.ProfilePicture;
import com.landeno.leyland.utils.RoundedTransformation;
import com.landeno.leyland.views.adapters.NavDrawerListAdapter;
import com.landeno.leyland.views.dialog.CallDialog;
import com.landeno.leyland.views.dialog.LogOutDailog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the seek-bar listener itself, so the availability bar set up in initDrawer reports
 * its changes straight to onProgressChanged.
 */
public class HomeDriverActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

	private NavDrawerListAdapter adapter;

	private DrawerLayout mDrawerLayout = null;
	private ListView mDrawerList = null;
	private ActionBarDrawerToggle mDrawerToggle = null;

	private SeekBar mAvailSeekBar = null;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] navMenuTitles;
	/**
	 * Set by the drawer toggle's callbacks: true on opening and on every state change, and false
	 * only in onDrawerClosed.
	 */
	private boolean DRAWER_OPEN = false;
	/**
	 * Back-key exit latch: onKeyDown sets it on the first press and a posted runnable clears it
	 * three seconds later, so only a second press inside that window leaves for the home screen.
	 */
	private Boolean exit = false;
	private boolean IS_MAP = false;
	/**
	 * Guards the first onProgressChanged call after initDrawer restores an online status, so
	 * restoring progress 100 does not flip the driver offline.
	 */
	private boolean FIRST_SEEK = false;
	ViewGroup decor = null;
	DrawerLayout drawer = null;
	/**
	 * Paired by index with the titles_driver strings in makeSlideList, so this order decides which
	 * icon each drawer row shows.
	 */
	private int[] navMenuIcon = new int[] { R.drawable.home_icon,
			R.drawable.profile_icon, R.drawable.live_breakdown,
			R.drawable.my_jobs_icon, R.drawable.vechicle_num_icon,
			R.drawable.logoff_icon, };

	private ImageView mIVProfile = null;
	private ArrayList<NavDrawerItem> navDrawerItems = null;
	private LinearLayout drawerll = null;
	private TextView userNameTxtVw = null, phoneTxtVw = null;
	private EditText searchEdTxt = null;
	private TextView mTxtVwtitle = null;
	private ImageView mIVBack = null;
	private FrameLayout frame_container = null;
	/**
	 * Kept by startTracking so that cancelTracking cancels the same broadcast.
	 */
	private PendingIntent pendingIntent = null;
	private boolean SELECTED_HOME = false;
	private Menu menu = null;
	private TextView mTxtSeekBar = null;

	ActionBar bar = null;
	/**
	 * The back-arrow view passed as the argument to driverBackButton; onStart and onRestart look
	 * it up again and reassign it.
	 */
	public View view;

	/**
	 * Callback a fragment registers to handle both the action-bar back arrow and the hardware back
	 * key.
	 */
	public interface driverBackButton {
		public void onClickDriverBackButton(View v);
	}

	/**
	 * Holds one listener at a time: registering another replaces it, and while it is null back
	 * presses are not delegated.
	 */
	public driverBackButton driverBackButton = null;

	public void setOnClickDriverBackButton(final driverBackButton l) {
		this.driverBackButton = l;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar; FullScreencall later hides the navigation bar as well.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// Must follow setContentView, because it moves the decor view's first child, which holds
		// that layout by then, into the inflated drawer layout that initDrawer searches.
		moveDrawerToTop();
		// Without a stored user id the screen cannot be built, so control passes to SplashActivity
		// and the method returns before any action-bar or drawer setup.
		if (AppUtils.getUserId() == null) {
			startActivity(new Intent(HomeDriverActivity.this, SplashActivity.class));
			finish();
			return;
		}

		bar = getSupportActionBar();

		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.action_bar_background)));
		mTitle = mDrawerTitle = getString(R.string.app_name);
		navMenuTitles = getResources().getStringArray(R.array.titles_driver);

		initDrawer();
		// The custom view supplies the search field, back arrow and title text looked up next; the
		// display options set below include DISPLAY_SHOW_CUSTOM so that it is shown.
		bar.setCustomView(R.layout.actionbar_view);
		searchEdTxt = (EditText) bar.getCustomView().findViewById(
				R.id.searchfield);
		mIVBack = (ImageView) bar.getCustomView().findViewById(R.id.mIVBack);

		view = mIVBack;
		mIVBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (driverBackButton != null) {
					driverBackButton.onClickDriverBackButton(view);
				}
			}
		});

		mTxtVwtitle = (TextView) bar.getCustomView().findViewById(
				R.id.mTxtVwtitle);
		mTxtVwtitle.setText(mTitle);

		searchEdTxt
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(final TextView v,
							final int actionId, final KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// Only the search IME action is consumed; it relies on the map
							// fragment being registered under the tag "MapDriverFragment", which
							// displayView does when it adds one.
							MapDriverFragment driverFragment = (MapDriverFragment) getSupportFragmentManager()
									.findFragmentByTag("MapDriverFragment");
							driverFragment.searchFromKeyBoard();
							handled = true;
						}
						return handled;
					}
				});

		/**
		 * Removing unnecessary bar components
		 */
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM);

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setHomeAsUpIndicator(R.drawable.ic_drawer);
		if (AppUtils.getUserId() == null) {
			startActivity(new Intent(HomeDriverActivity.this, SplashActivity.class));

		}

		// A fresh start opens the map; after recreation the fragment manager restores the screens
		// that were showing.
		if (savedInstanceState == null) {
			displayView(ApplicationConstants.MAP_FRAGMENT_DR);
		}

		Intent intent = getIntent();
		try {
			String action = intent.getAction();

			// The static flag is reset on every creation and set only for the DRIVER_HISTORY
			// action, so a value left over from an earlier launch does not carry over.
			ApplicationConstants.IS_NOTIFICATION = false;
			if (action != null && action.equals("DRIVER_HISTORY")) {
				ApplicationConstants.IS_NOTIFICATION = true;
				// If the intent has no extras, the NullPointerException is caught and logged below
				// and the map opened above stays.
				String TICKET_ID = getIntent().getExtras().getString(
						"TICKET_ID");

				Fragment fragment = new NotificationDetailFragment();
				FragmentManager fragmentManager = getSupportFragmentManager();

				Bundle bundle = new Bundle();
				bundle.putString("TICKET_ID", TICKET_ID);
				fragment.setArguments(bundle);

				// Added with no tag and no back-stack entry, so the detail screen covers whatever
				// displayView committed; the title is then set as for the live-tickets section.
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fragment).commit();
				onSectionAttached(ApplicationConstants.LIVE_FRAGMENT_DR);

			} else {
				Log.d("NOTIFICATION_CLICK", "Intent was null");
			}

		} catch (Exception E) {
			Log.e("NOTIFICATION_CLICK",
					"Problem consuming action from intent", E);
		}
		FullScreencall();
	}

	public void FullScreencall() {
		// Below KitKat only the hide-navigation flag applies, and the bar comes back on the first
		// touch; from KitKat the immersive flag keeps it hidden until the user swipes from the
		// edge. The lifecycle methods call this again to reapply the flags after the system has
		// cleared them.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else {
			int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(flag);

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		FullScreencall();
		// Re-reads the back arrow from the action bar's custom view, so mIVBack and view refer to
		// the current instance.
		mIVBack = (ImageView) bar.getCustomView().findViewById(R.id.mIVBack);
		view = mIVBack;
	}

	@Override
	public void onPause() {
		super.onPause();
		FullScreencall();

	}

	@Override
	public void onResume() {
		super.onResume();
		FullScreencall();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRestart() {
		super.onRestart();
		FullScreencall();
		mIVBack = (ImageView) bar.getCustomView().findViewById(R.id.mIVBack);
		view = mIVBack;

	}

	private void moveDrawerToTop() {
		// Inflated without a parent; the decor view's first child is moved into drawer_content at
		// index 0, and the drawer is then attached to the decor view in its place so that it
		// overlays everything that child draws.
		drawer = (DrawerLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.decor, null);
		decor = (ViewGroup) getWindow().getDecorView();
		View child = decor.getChildAt(0);
		decor.removeView(child);
		LinearLayout container = (LinearLayout) drawer
				.findViewById(R.id.drawer_content);
		container.addView(child, 0);
		// The top padding equals the status-bar height (0 if the framework dimen is missing),
		// which keeps the first drawer row from sitting under the status bar.
		drawer.findViewById(R.id.drawer).setPadding(0, getStatusBarHeight(), 0,
				0);

		decor.addView(drawer);

	}

	/**
	 * Creates the drawer toggle and returns it as the drawer listener
	 */

	private DrawerLayout.DrawerListener createDrawerToggle() {

		// Stored in mDrawerToggle, which onPostCreate, onConfigurationChanged and
		// onOptionsItemSelected use, so initDrawer must have run before those callbacks.
		mDrawerToggle = new ActionBarDrawerToggle(HomeDriverActivity.this,
				mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			@Override
			public void onDrawerClosed(final View view) {
				super.onDrawerClosed(view);

				DRAWER_OPEN = false;

			}

			@Override
			public void onDrawerOpened(final View drawerView) {
				super.onDrawerOpened(drawerView);

				DRAWER_OPEN = true;
				// Closes any soft keyboard the search field opened, then rebuilds the options
				// menu.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);

				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerStateChanged(final int newState) {
				DRAWER_OPEN = true;
			}
		};

		return mDrawerToggle;
	}

	public void setProfilePicture() {

		// The shared static list is replaced first so DatabaseQuery.getImageDetails fills it
		// fresh; a non-empty result means a profile record exists, and only then is the saved file
		// loaded.
		ApplicationArrayList.imageItems = new ArrayList<>();
		DatabaseQuery.getImageDetails(HomeDriverActivity.this, "PROFILE");
		if (!ApplicationArrayList.imageItems.isEmpty()) {
			mIVProfile.invalidate();
			// Loads the file myDirectory/PROFILE_PIC_NAME.jpg, applies RoundedTransformation and
			// centre-crops it to 96 x 96 pixels in the drawer avatar.
			Picasso.with(HomeDriverActivity.this)
					.load(new File(ApplicationConstants.myDirectory
									+ File.separator + ApplicationConstants.PROFILE_PIC_NAME + ".jpg")).transform(new RoundedTransformation(70, 0)).resize(96, 96)
					.centerCrop().into(mIVProfile);
		}
	}

	/**
	 * slide menu items
	 */

	private void initDrawer() {

		// R.id.drawer belongs to the layout that moveDrawerToTop inflated, so these activity-level
		// lookups find it only after that layout has been attached to the decor view.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.drawer);

		mDrawerLayout.setDrawerListener(createDrawerToggle());

		mIVProfile = (ImageView) findViewById(R.id.IV_Nav_Profile);
		mIVProfile.setImageBitmap(ProfilePicture
				.setProfilePic(HomeDriverActivity.this));

		userNameTxtVw = (TextView) findViewById(R.id.userNameTxtVw);

		phoneTxtVw = (TextView) findViewById(R.id.mTxtPhoneNav);

		drawerll = (LinearLayout) findViewById(R.id.drawerll);

		final Bitmap backgroundPic = ComprassImage.decodeSampledBitmapFromResource(getResources(), R.drawable.menu_background, 100 , 100);
		Drawable menuBackground = new BitmapDrawable(getResources(), backgroundPic);

		drawerll.setBackground(menuBackground);

		LinearLayout mLnrLtyAvail = (LinearLayout) findViewById(R.id.mLnrLtyAvail);

		// The availability row, its bar and its label are all hidden, yet the bar is still wired
		// to this listener and set from the stored status.
		mLnrLtyAvail.setVisibility(View.GONE);
		frame_container = (FrameLayout) findViewById(R.id.frame_container);
		mTxtSeekBar = (TextView) findViewById(R.id.mTxtSeekBar);
		mAvailSeekBar = (SeekBar) findViewById(R.id.mAvailSeekBar);
		mTxtSeekBar.setVisibility(View.GONE);
		mAvailSeekBar.setVisibility(View.GONE);
		mAvailSeekBar.setOnSeekBarChangeListener(this);

		// Only "true", in any letter case, counts as online; null or any other value shows
		// offline. For a stored "true", FIRST_SEEK is set and setProgress(100) fires
		// onProgressChanged when the value changes, which keeps Online and clears the flag.
		String status = ApplicationData.getISAvailabilityStatus(HomeDriverActivity.this);
		if (status != null && status.equalsIgnoreCase("true")) {
			FIRST_SEEK = true;
			BitmapDrawable background = new BitmapDrawable(
					BitmapFactory.decodeResource(getResources(),
							android.R.drawable.presence_online));
			mAvailSeekBar.setThumb(background);
			mAvailSeekBar.setProgress(100);
			mTxtSeekBar.setText("Online");
		} else {
			mAvailSeekBar.setProgress(0);
			BitmapDrawable background = new BitmapDrawable(
					BitmapFactory.decodeResource(getResources(),
							android.R.drawable.presence_offline));
			mTxtSeekBar.setText("Offline");
			mAvailSeekBar.setThumb(background);
		}

		userNameTxtVw.setText(AppUtils.getUserName());
		// The phone line shows the stored user id after a +91 prefix.
		phoneTxtVw.setText("+91 " + AppUtils.getUserId());
		makeSlideList();

	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the framework's status_bar_height dimen by name; the method returns 0 when no
		// such resource exists.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Ignores progress and fromUser and flips the stored status instead. A stored "true" with
		// FIRST_SEEK clear sets progress 0, stores "false" and cancels the alarms; anything else
		// sets progress 100 and stores "true". This method never calls startTracking.
		String status = ApplicationData
				.getISAvailabilityStatus(HomeDriverActivity.this);
		if (status != null && status.equalsIgnoreCase("true") && !FIRST_SEEK) {
			mAvailSeekBar.setProgress(0);
			BitmapDrawable background = new BitmapDrawable(
					BitmapFactory.decodeResource(getResources(),
							android.R.drawable.presence_offline));
			mTxtSeekBar.setText("Offline");
			mAvailSeekBar.setThumb(background);
			ApplicationData.setISAvailabilityStatus(HomeDriverActivity.this, "false");
			cancelTracking();

		} else {
			BitmapDrawable background = new BitmapDrawable(
					BitmapFactory.decodeResource(getResources(),
							android.R.drawable.presence_online));
			mAvailSeekBar.setThumb(background);
			mAvailSeekBar.setProgress(100);
			mTxtSeekBar.setText("Online");
			ApplicationData.setISAvailabilityStatus(HomeDriverActivity.this, "true");
			// Clearing the flag ends the start-up guard, so the next change can take the driver
			// offline.
			FIRST_SEEK = false;

		}

	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}

	public void startTracking() {
		Intent alarmIntent = new Intent(HomeDriverActivity.this,
				GPSTrackerReceiver.class);
		// Request code 10 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so
		// a repeated call replaces the alarm instead of adding a second one.
		pendingIntent = PendingIntent.getBroadcast(HomeDriverActivity.this, 10,
				alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 5 * 60 * 1000 = 300000 ms; with setInexactRepeating the system may shift deliveries, and
		// RTC_WAKEUP wakes the device, starting now.
		int interval = 5 * 60 * 1000;

		manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), interval, pendingIntent);
	}

	public void cancelTracking() {

		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// Cancels the alarms matching the intent that startTracking stored in this activity
		// instance.
		manager.cancel(pendingIntent);

	}

	public void showSearchEdittext() {

		// The search field and the title share one action-bar slot, and these two methods keep
		// exactly one of them visible.
		searchEdTxt.setVisibility(View.VISIBLE);
		mTxtVwtitle.setVisibility(View.GONE);
	}

	public void hideSearchEdittext() {

		searchEdTxt.setVisibility(View.GONE);
		mTxtVwtitle.setVisibility(View.VISIBLE);
	}

	public void changeHomeButtonToBackButton() {
		// Replaces the drawer indicator with the custom back arrow, whose clicks go to
		// driverBackButton; displayView switches back on every navigation.
		bar.setDisplayHomeAsUpEnabled(false);
		mIVBack.setVisibility(View.VISIBLE);

	}

	public void changeBackButtonToHomeButton() {
		bar.setDisplayHomeAsUpEnabled(true);
		mIVBack.setVisibility(View.GONE);

	}

	public String getSearchData() {

		return searchEdTxt.getText().toString().trim();
	}

	public void setSearchData() {

		searchEdTxt.setText("");
	}

	/**
	 * Display the menu list
	 */
	private void makeSlideList() {
		// Builds six rows, so titles_driver must have at least six entries; a row's position is
		// later passed to displayView as its section code.
		navDrawerItems = new ArrayList<NavDrawerItem>();

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcon[0]));

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcon[1]));

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcon[2]));

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcon[3]));

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcon[4]));

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcon[5]));

		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);

		mDrawerList.setAdapter(adapter);

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
	}

	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		/**
		 * Navigates first, then repaints the highlight: getChildCount covers only the rows
		 * currently laid out, so only visible rows are cleared before the tapped row is coloured.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, final long id) {
			// display view for selected nav drawer item
			displayView(position);

			/**
			 * Changing background color when click the menu list
			 */
			for (int j = 0; j < parent.getChildCount(); j++)

				parent.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
			view.setBackgroundResource(R.color.action_bar_background);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu's search item stays hidden; searching goes through the custom action-bar field.
		menu.findItem(R.id.action_search).setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			// The toggle consumes taps on the home icon by opening or closing the drawer.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Diplaying fragment view for selected nav drawer list item
	 * */
	private void displayView(int position) {
		try {
			// Both static flags are written on every call; the instance field IS_MAP is set only
			// in the map case.
			ApplicationConstants.IS_DRIVER=true;
			Fragment fragment = null;
			ApplicationConstants.IS_MAP=false;

			String fragmentName=null;
			switch (position) {
				case ApplicationConstants.MAP_FRAGMENT_DR:


					IS_MAP = true;
					getCurrentLocation();
					fragmentName="MapDriverFragment";
					FragmentManager fragmentManager =

							getSupportFragmentManager();

					// Reuses the map fragment already registered under its tag instead of creating
					// another: popping the screens above its back-stack entry brings it back, and the
					// replace shows it where a screen without an entry covers it. The early break
					// skips the shared transaction below, so the drawer and title updates are
					// repeated here.
					Fragment mapFragment =fragmentManager.findFragmentByTag(fragmentName);

					if(mapFragment!=null)
					{
						fragmentManager.popBackStackImmediate(fragmentName, 0);
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						transaction.replace(R.id.frame_container, mapFragment);
						transaction.commit();

						mDrawerList.setItemChecked(position, true);
						mDrawerList.setSelection(position);
						setTitle(navMenuTitles[position]);
						onSectionAttached(position);
						mDrawerLayout.closeDrawer(drawerll);
						mDrawerLayout.closeDrawers();
						getSupportActionBar().show();

						break;
					}
					else
					{
						fragment = new MapDriverFragment();
					}


					break;


				case ApplicationConstants.PROFILE_FRAGMENT_DR:
					hideSearchEdittext();
					fragmentName="ProfileFragment";
					fragment = new ProfileFragment();
					break;

				case ApplicationConstants.LIVE_FRAGMENT_DR:
					hideSearchEdittext();
					fragmentName="DriverLiveTickets";
					fragment = new DriverLiveTickets();
					break;

				case ApplicationConstants.HISTORY_FRAGMENT_DR:
					hideSearchEdittext();
					fragmentName="DriverHistoryTickets";
					fragment = new DriverHistoryTickets();
					break;

				case ApplicationConstants.VECHICLE_FRAGMENT_DR:
					hideSearchEdittext();
					fragmentName="MyVechicleFragment";
					fragment = new MyVechicleFragment();
					break;

				case ApplicationConstants.LOG_FRAGMENT_DR:
					hideSearchEdittext();
					// The static flag is set before the dialog is shown, so repeated taps open
					// only one logout dialog while it stays true. This case and the contact case
					// leave fragment null, so no transaction runs and the drawer stays open.
					if (!ApplicationConstants.LOG_FRAGMENT_DIALOG) {
						ApplicationConstants.LOG_FRAGMENT_DIALOG = true;
						LogOutDailog dialog = new LogOutDailog();
						dialog.logOffPop(this);
					}
					break;

				case ApplicationConstants.CONTACT_FRAGMENT_DR:
					hideSearchEdittext();
					CallDialog callDialog = new CallDialog(this);
					callDialog.callToAll(this, getString(R.string.calling_number), getString(R.string.calling_name));

					break;

				default:

					break;
			}

			try {
				//back button
				changeBackButtonToHomeButton();

				if (fragment != null)

				{

					boolean IS_MAP_BACKSTACK = false;
					FragmentManager fragmentManager = getSupportFragmentManager();

					// Walks the entries from top to bottom. popBackStack only queues the pop, so
					// the count and the indices stay those of the unchanged stack throughout the
					// loop.
					int count = fragmentManager.getBackStackEntryCount();

					if (count > 0) {
						int loopCount = count;
						for (int i = 0; i < count; i++) {

							String entryName = fragmentManager.getBackStackEntryAt(loopCount - 1).getName();
							if ((entryName != null) && (entryName.equalsIgnoreCase("MapDriverFragment") == false)) {
								fragmentManager.popBackStack(entryName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

							} else if (entryName != null) {

								IS_MAP_BACKSTACK = true;
							}
							loopCount--;
						}

					}

					FragmentTransaction transaction = fragmentManager.beginTransaction();

					// When a map entry stays at the bottom, a new map is shown without a second
					// entry; every other screen gets its name as both tag and back-stack name,
					// which these loops match on. With [MapDriverFragment, ProfileFragment],
					// choosing history pops ProfileFragment, keeps the map and yields
					// [MapDriverFragment, DriverHistoryTickets].
					if (fragmentName.equalsIgnoreCase("MapDriverFragment") && IS_MAP_BACKSTACK) {
						transaction.replace(R.id.frame_container, fragment);

					} else {
						transaction.replace(R.id.frame_container, fragment,fragmentName);
						transaction.addToBackStack(fragmentName);
					}
					transaction.commit();

					mDrawerList.setItemChecked(position, true);
					mDrawerList.setSelection(position);
					// Indexes navMenuTitles with the position, so a code beyond that array throws
					// and is logged below.
					setTitle(navMenuTitles[position]);
					onSectionAttached(position);
					mDrawerLayout.closeDrawer(drawerll);
					mDrawerLayout.closeDrawers();
					getSupportActionBar().show();


				}
			} catch (IllegalStateException e) {
				// Errors here are logged; the outer catches drop anything thrown before this block
				// without a log.
				Log.e("DRIVERHOMEACIVITY","Error in creating fragment--> " + e);
			} catch (Exception e) {
				Log.e("DRIVERHOMEACIVITY","Error in creating fragment--> " + e);
			}
		} catch(IllegalStateException e){
		}catch(Exception e){
		}
	}

	public void onSectionAttached(int number) {
		System.out.println(mTitle);
		// Maps a section code to its title string and writes it to both the action-bar title and
		// the custom title view; a code not listed keeps the previous title.
		switch (number) {

			case ApplicationConstants.MAP_FRAGMENT_DR:
				mTitle = getString(R.string.title_section2);
				break;
			case ApplicationConstants.PROFILE_FRAGMENT_DR:
				mTitle = getString(R.string.title_section1);
				break;
			case ApplicationConstants.LIVE_FRAGMENT_DR:
				mTitle = getString(R.string.title_section10);
				break;

			case ApplicationConstants.HISTORY_FRAGMENT_DR:
				mTitle = getString(R.string.title_section12);
				break;
			case ApplicationConstants.VECHICLE_FRAGMENT_DR:
				mTitle = getString(R.string.title_section11);
				break;

			case ApplicationConstants.LOG_FRAGMENT_DR:
				mTitle = getString(R.string.title_section7);
				break;

			case ApplicationConstants.CONTACT_FRAGMENT_DR:
				mTitle = getString(R.string.title_section4);
				break;

			case ApplicationConstants.ABOUTUS_FRAGMENT_DR:
				mTitle = getString(R.string.title_section6);
				break;
			case ApplicationConstants.ASSIGNEDTICKETS_FRAGMENT_DR:
				mTitle = getString(R.string.title_section8);
				break;

		}

		getSupportActionBar().setTitle(mTitle);
		mTxtVwtitle.setText(mTitle);

	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		String entryName = null;
		try {

			// The back key is delegated only when a fragment has registered a listener, and the
			// method returns false on every path.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& driverBackButton != null) {
				driverBackButton.onClickDriverBackButton(view);
			}

		}catch (NullPointerException e) {
			// Reached only when the registered callback throws a NullPointerException: named
			// entries other than the map are popped as in displayView, then the double-press exit
			// below runs.
			Log.d("NullPointerException", "App Back - " + e);
			FragmentManager fragmentManager = getSupportFragmentManager();
			int count = fragmentManager.getBackStackEntryCount();

			if (count > 0) {
				int loopCount = count;
				for (int i = 0; i < count; i++) {
					entryName = fragmentManager.getBackStackEntryAt(loopCount - 1).getName();
					if ((entryName != null) && (entryName.equalsIgnoreCase("MapDriverFragment") == false)) {
						fragmentManager.popBackStack(entryName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
					loopCount--;
				}
			}


			// A second press within three seconds starts the home screen with NEW_TASK, CLEAR_TASK
			// and NO_ANIMATION; this activity is not finished here.
			if (exit) {
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(homeIntent);
			} else {

				Toast.makeText(HomeDriverActivity.this,
						"Click twice to exit",
						Toast.LENGTH_SHORT).show();

				exit = true;
				// Runs on this thread's looper and clears the latch after 3 * 1000 = 3000 ms.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						exit = false;
					}
				}, 3 * 1000);

			}
		} catch(Exception e) {

		}

		// The final catch covers only the try block, not the NullPointerException handler above
		// it.
		return false;
	}
}
