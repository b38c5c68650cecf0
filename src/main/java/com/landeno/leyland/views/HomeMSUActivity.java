/*
 * Runs the home screen for an MSU user. A user with no stored id is sent to the splash screen;
 * otherwise it fetches accepted and assigned tickets, wraps the whole window in a navigation
 * drawer and drives a custom action bar with a title, a back image and a keyboard search field. An
 * availability seek bar stores the online or offline status, starts or cancels AlarmManager
 * broadcasts to GPSTrackerReceiver and GPSInserting, and reports the status to the server, whose
 * reply comes back through the MSUAvailabileService callbacks. displayView swaps fragments in
 * frame_container, prunes the back stack down to the map entry and sets static
 * ApplicationConstants flags for the chosen section. Back image taps and the back key both go to
 * the one msuHomeBackButton listener registered through setOnclickListener.
 */
package com.landeno.leyland.views;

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
import com.landeno.leyland.backgroound.GPSInserting;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.model.MSUAvailableRequest;
import com.landeno.leyland.model.MSUAvailableResponse;
import com.landeno.leyland.model.NavDrawerItem;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.MSUAcceptedTicketsService;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.services.MSUAvailabileService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.ComprassImage;
import com.landeno.leyland.utils.ProfilePicture;
import com.landeno.leyland.utils.RoundedTransformation;
import com.landeno.leyland.views.adapters.NavDrawerListAdapter;
import com.landeno.leyland.views.dialog.LogOutDailog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * The activity is also the seek bar's change listener and the availability service's callback
 * target, so status changes and server replies both land in this class.
 */
public class HomeMSUActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, MSUAvailabileService.onMSUAvailabileService {

    /**
     * Section title last chosen by onSectionAttached; onCreate starts it at the app name and shows
     * it in the custom title view.
     */
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private DrawerLayout mDrawerLayout = null;
    private ListView mDrawerList = null;
    private ActionBarDrawerToggle mDrawerToggle = null;
    /**
     * Set by the first back press in the fallback path and cleared by a Handler after 3000 ms; a
     * second press while it is set goes to the home screen.
     */
    private Boolean exit = false;
    private String[] navMenuTitles;
    /**
     * Icons for the six drawer rows, matched by index with the titles array in makeSlideList, so
     * their order must follow that array.
     */
    private int[] navMenuIcon = {R.drawable.home_icon,
            R.drawable.profile_icon, R.drawable.mnotification, R.drawable.live_breakdown,
            R.drawable.history_icon, R.drawable.logoff_icon};
    private ArrayList<NavDrawerItem> navDrawerItems = null;
    private NavDrawerListAdapter adapter;
    private EditText searchEdTxt = null;
    private TextView mTxtVwtitle = null;
    private ImageView mIVBack = null;
    ViewGroup decor = null;
    /**
     * The drawer layout inflated by moveDrawerToTop and attached to the decor view.
     */
    DrawerLayout drawer = null;
    /**
     * Drawer panel passed to closeDrawer; it also carries the menu background set in initDrawer.
     */
    LinearLayout drawerll = null;
    private ImageView mIVProfile = null;
    /**
     * Shared by startTracking, startStoringGPS and startTicketTracking. Each overwrites it, so
     * cancelTicketTracking cancels only the alarm whose PendingIntent was stored last;
     * cancelTracking cancels the GPS tracking and storing alarms by their own PendingIntents.
     */
    private PendingIntent pendingIntent = null;
    /**
     * Availability bar where progress 100 shows Online and 0 shows Offline; a user drag is judged
     * by which side of 50 it ends on.
     */
    private SeekBar mAvailSeekBar = null;
    private TextView mTxtSeekBar = null;
    /**
     * Set by initDrawer when the stored status is already "true", so that a re-entrant
     * onProgressChanged caused by its setProgress(100) takes the Online branch instead of flipping
     * to Offline; that branch clears it again.
     */
    private boolean FIRST_SEEK = false;
    /**
     * Accepted ticket id, read from ApplicationData each time the drawer opens and null until
     * then; while it is non-null, onProgressChanged refuses to change availability and pins the
     * bar at Online.
     */
    private String TICKETID = null;
    ActionBar bar = null;
    /**
     * Single back listener for both the action bar back image and the hardware back key;
     * setOnclickListener replaces it.
     */
    public msuHomeBackButton homeBackButton = null;
    /**
     * View handed to the listener when the back key is pressed, since no clicked view exists then;
     * onResume and onRestart point it at the back image again.
     */
    private View appBackButtonView = null;

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    public void setOnclickListener(msuHomeBackButton Listener) {
        try {
            homeBackButton = Listener;
        } catch (Exception e) {
            Log.d("Construction Error", "" + e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; FullScreencall separately hides the navigation
        // bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        /**
         * ############ Checks for session maintanance, If there is no user, redirect to the splash screen.
         * ############
         */
        if (AppUtils.getUserId() == null) {
            Intent intent = new Intent(HomeMSUActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        /**
         * ############ Checks for network connectivity.####################
         */
        ConnectionDetector cd = new ConnectionDetector(this);
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // The assigned ticket list is reset on every create, before callAssignService runs.
        ApplicationArrayList.mAssignTicketsItems = new ArrayList<>();
        if (isInternetPresent) {
            // When the activity was opened for an assigned ticket notification, the fetch is
            // skipped here, and displayView later switches to the assigned tickets screen.
            if (!ApplicationConstants.IS_MSU_ASSIGN_TICKET_NOTIFICATION) {
                callAssignService();
            }
        }

        // Must run before initDrawer, because the drawer list looked up there (R.id.drawer)
        // belongs to the layout this method inflates and adds to the window.
        moveDrawerToTop();
        bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.action_bar_background)));
        mTitle = mDrawerTitle = getString(R.string.app_name);

        // load slide menu items
        navMenuTitles = getResources().getStringArray(R.array.titles);

        // navMenuTitles must already be loaded here, since initDrawer ends with makeSlideList,
        // which reads title entries 0 to 5.
        initDrawer();
        makeSlideList();
        // The custom view must be set before the lookups below, which search it for the search
        // field, the title and the back image.
        bar.setCustomView(R.layout.actionbar_view);
        // Set Custom Text in titile of app.

        searchEdTxt = (EditText) bar.getCustomView().findViewById(R.id.searchfield);
        mTxtVwtitle = (TextView) bar.getCustomView().findViewById(R.id.mTxtVwtitle);
        mTxtVwtitle.setText(mTitle);
        mIVBack = (ImageView) bar.getCustomView().findViewById(R.id.mIVBack);
        appBackButtonView = mIVBack;
        // Forwards taps on the back image to the registered listener; with no listener the tap
        // does nothing.
        mIVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBackButton != null) {
                    try {
                        appBackButtonView = v;
                        homeBackButton.onClickmsuHomeBackButton(v);
                    } catch (NullPointerException e) {
                        Log.d("NullPointerException", "App Back - " + e);
                    } catch (Exception e) {
                        Log.d("Exception", "App Back - " + e);
                    }
                }


            }
         });

        /**
         * search text box listener, searches when keyboards search button pressed.
         */
        searchEdTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled, and it relies on a fragment tagged
                // MapMSUFragment being in the fragment manager; other actions return false so the
                // editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MapMSUFragment fragmentMap = (MapMSUFragment) getSupportFragmentManager().findFragmentByTag("MapMSUFragment");
                    fragmentMap.searchFromKeyBoard();
                    handled = true;
                }
                return handled;
            }
        });
        // setDisplayOptions replaces all options, so the built-in title is not shown and
        // mTxtVwtitle is the visible title; the next call adds the up indicator back.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        // Enabling action bar app icon and behaving it as toggle button
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.ic_drawer);
        // The action bar starts with the title visible and the search field gone.
        hideSearchEdittext();
        // On recreation the fragment manager restores the fragments that were shown, so the map is
        // only added on a fresh start.
        if (savedInstanceState == null) {

            displayView(ApplicationConstants.MAP_FRAGMENT);
            AppUtils.dissmissProgressDialog(mProgressDialog);
            FullScreencall();
        }

    }

    /**
     * Hides the navigation bar. From KitKat on, IMMERSIVE_STICKY lets a swipe show the bars
     * briefly before they hide again, while on older versions the plain flag is cleared by the
     * system on the next touch; onPause, onResume and onRestart call this again to reapply the
     * flags.
     */
    public void FullScreencall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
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
        // Looks the back image up again and resets appBackButtonView to it, so a back key press
        // after returning passes that view rather than one captured earlier.
        mIVBack = (ImageView) bar.getCustomView().findViewById(R.id.mIVBack);
        appBackButtonView = mIVBack;

    }

    @Override
    public void onRestart() {
        super.onRestart();
        FullScreencall();
        mIVBack = (ImageView) bar.getCustomView().findViewById(R.id.mIVBack);
        appBackButtonView = mIVBack;

    }

    /**
     * Takes the decor view's first child, which holds the action bar and the content, moves it
     * into the drawer layout's content container, then adds the drawer layout to the decor view,
     * so the drawer slides over the action bar too.
     */
    private void moveDrawerToTop() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        drawer = (DrawerLayout) inflater.inflate(R.layout.decor, null);

        decor = (ViewGroup) getWindow().getDecorView();
        View child = decor.getChildAt(0);
        decor.removeView(child);
        LinearLayout container = (LinearLayout) drawer
                .findViewById(R.id.drawer_content); // This is the container defined in the decor layout.
        container.addView(child, 0);
        // The drawer list is padded at the top by getStatusBarHeight(), which is 0 when the
        // framework has no such dimension.
        drawer.findViewById(R.id.drawer).setPadding(0,
                getStatusBarHeight(), 0, 0);
        decor.addView(drawer);
    }

    /**
     * Builds the ActionBarDrawerToggle that links the drawer to the action bar home icon;
     * mDrawerLayout must already be set, because the toggle is bound to it here.
     */
    private DrawerLayout.DrawerListener createDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,

                R.drawable.ic_drawer, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening the drawer refreshes its rows, hides the keyboard and reloads TICKETID,
                // so the availability lock reflects the accepted ticket as of this opening.
                refreshAdapter();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                TICKETID = ApplicationData.getAcceptedTicketsId(HomeMSUActivity.this);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        };
        return mDrawerToggle;
    }


    /**
     * Each call flips availability from the stored status, not from the progress value: stored
     * "true" goes Offline, anything else goes Online. A user's drag counts only once it crosses to
     * the other half of the bar. While an accepted ticket id is held, the bar
     * is forced back to Online instead. setProgress calls inside this method can re-enter it with
     * fromUser false whenever the value actually changes.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (TICKETID != null) {
            AppUtils.showToast(HomeMSUActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, "Ticket In Progress\nResolve Ticket to change Status ");
            // Pinning the bar to 100 can re-enter this method once with fromUser false; TICKETID
            // is still set, so that call only repeats the toast and sets 100 again without a
            // further change.
            mAvailSeekBar.setProgress(100);
            mTxtSeekBar.setText("Online");
        } else if (fromUser && (progress >= 50) == "true".equalsIgnoreCase(ApplicationData.getISAvailabilityStatus(this))) {
            // A drag that stays on the side of the status already set changes nothing.
        } else {
            // Both branches below end in sendMSUAvailableStatus, whose callbacks dismiss this
            // progress dialog.
            AppUtils.showProgressDialog(this, mProgressDialog, "Loading...");
            String status = ApplicationData.getISAvailabilityStatus(this);
            if (status != null && status.equalsIgnoreCase("true") && !FIRST_SEEK) {
                // setProgress(0) runs before "false" is stored, so if it changes the value, the
                // re-entrant call still sees "true" and runs this Offline branch once more before
                // this call continues.
                mAvailSeekBar.setProgress(0);
                BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), android.R.drawable.presence_offline));
                mTxtSeekBar.setText("Offline");
                mAvailSeekBar.setThumb(bd);
                ApplicationData.setISAvailabilityStatus(HomeMSUActivity.this, "false");

                cancelTracking();
                sendMSUAvailableStatus("offline");
            } else {
                BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), android.R.drawable.presence_online));
                mTxtSeekBar.setText("Online");
                mAvailSeekBar.setThumb(bd);
                // setProgress(100) also comes before "true" is stored, so if it changes the value,
                // the re-entrant call sees the old status and runs this Online branch once more.
                mAvailSeekBar.setProgress(100);
                ApplicationData.setISAvailabilityStatus(HomeMSUActivity.this, "true");

                startTracking();
                startStoringGPS();//AlarmManager for storing gps
                sendMSUAvailableStatus("online");
                FIRST_SEEK = false;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    /**
     * Broadcasts to GPSInserting with request code 1 roughly every minute (1000 * 60 ms, inexact),
     * starting now; RTC_WAKEUP wakes the device for each broadcast.
     */
    public void startStoringGPS() {

        Intent intent = new Intent(this, GPSInserting.class);
        pendingIntent = PendingIntent.getBroadcast(this, 1, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60, pendingIntent);
    }


    /**
     * Repeats a broadcast to GPSTrackerReceiver with request code 0 at the stored interval in
     * milliseconds, for example "30000" for about every 30 seconds; a value that is not a plain
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    public void startTracking()
    {

        Intent intent = new Intent(this, GPSTrackerReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Integer.parseInt(ApplicationData.getMSUTrackingTimeInterval(this)), pendingIntent);
    }

    /**
     * Rebuilds the PendingIntents of startTracking and startStoringGPS from their request codes
     * and receiver classes; AlarmManager matches on these, so both alarms stop even when another
     * instance scheduled them. The startTicketTracking alarm pairs code 0 with GPSInserting,
     * matches neither of them and keeps running.
     */
    public void cancelTracking() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, GPSTrackerReceiver.class), 0));
        alarmManager.cancel(PendingIntent.getBroadcast(this, 1, new Intent(this, GPSInserting.class), 0));
    }

    /**
     * Same receiver as startStoringGPS but with request code 0 and the stored tracking interval,
     * so its PendingIntent is distinct from both other alarms and is stopped here only through the
     * shared field, by cancelTicketTracking.
     */
    public void startTicketTracking() {
        Intent intent = new Intent(this, GPSInserting.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Integer.parseInt(ApplicationData.getMSUTrackingTimeInterval(this)), pendingIntent);
    }

    public void cancelTicketTracking() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Binds the drawer views, sets the drawer background and profile image, sets up the
     * availability bar from the stored status, and fills in the user name, the id line and the
     * menu rows. The bar's listener is attached before any setProgress here, so each call that
     * changes the value re-enters onProgressChanged with fromUser false.
     */
    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.drawer);
        mDrawerLayout.setDrawerListener(createDrawerToggle());
        mIVProfile = (ImageView) findViewById(R.id.IV_Nav_Profile);
        drawerll = (LinearLayout) findViewById(R.id.drawerll);
        LinearLayout mLnrLtyAvail = (LinearLayout) findViewById(R.id.mLnrLtyAvail);
        mLnrLtyAvail.setVisibility(View.VISIBLE);


        Bitmap bitmap = ComprassImage.decodeSampledBitmapFromResource(getResources(), R.drawable.menu_background, 100, 100);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);

/**
 * ######## Block to build the navigation draweer background image####
 */
        mIVProfile.setBackground(null);
        drawerll.setBackground(drawable);



/**
 * ####### Setting the profile image in the navigation drawer.###************
 */

        mIVProfile.setImageBitmap(ProfilePicture.setProfilePic(this));


        FrameLayout frame_container = (FrameLayout) findViewById(R.id.frame_container);
        mAvailSeekBar = (SeekBar) findViewById(R.id.mAvailSeekBar);
        mTxtSeekBar = (TextView) findViewById(R.id.mTxtSeekBar);
        mAvailSeekBar.setOnSeekBarChangeListener(this);
        String status = ApplicationData.getISAvailabilityStatus(this);
        // Stored status "true": the bar shows Online and the tracking alarm restarts, with
        // FIRST_SEEK guarding against the re-entrant callback.
        if (status != null && status.equalsIgnoreCase("true")) {
            FIRST_SEEK = true;
            BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), android.R.drawable.presence_online));
            mTxtSeekBar.setText("Online");
            mAvailSeekBar.setThumb(bd);
            mAvailSeekBar.setProgress(100);
            startTracking();

        } else {
            // If this changes the value, onProgressChanged runs with fromUser false and, because
            // the stored status is not "true", takes its Online branch; the lines below then store
            // "false" and cancel the alarms that branch started.
            mAvailSeekBar.setProgress(0);
            BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), android.R.drawable.presence_offline));
            mTxtSeekBar.setText("Offline");
            ApplicationData.setISAvailabilityStatus(this, "false");
            mAvailSeekBar.setThumb(bd);
            cancelTracking();
            // The branch below reads ApplicationConstants.INTERNET_CONNECTION after
            // checkInternet(); when the flag is set, the user goes Online straight away, the
            // tracking alarm starts and the server is told, so at start-up Offline stays only
            // while the flag is unset.
            checkInternet();
            if (ApplicationConstants.INTERNET_CONNECTION) {
                mTxtSeekBar.setText("Online");
                mAvailSeekBar.setThumb(bd);
                mAvailSeekBar.setProgress(100);
                ApplicationData.setISAvailabilityStatus(HomeMSUActivity.this, "true");
                startTracking();
                sendMSUAvailableStatus("online");

            }

        }

        TextView mTxtNavUserName = (TextView) findViewById(R.id.userNameTxtVw);
        TextView mTxtPhoneNav = (TextView) findViewById(R.id.mTxtPhoneNav);
        // Shows the user id after a fixed "+91 " prefix.
        mTxtPhoneNav.setText("+91 " + AppUtils.getUserId());
        mTxtNavUserName.setText(AppUtils.getUserName());

        // makeSlideList runs here and again in onCreate, and each call builds a fresh item list
        // and adapter.
        makeSlideList();


    }

    /**
     * This is for setting the profile picture
     */
    public void setProfilePicture() {
        // The list is reset before the query and read after it. An empty result leaves the current
        // image in place; otherwise Picasso loads the saved profile file in the background, rounds
        // it and centre-crops it to 96 by 96 pixels.
        ApplicationArrayList.imageItems = new ArrayList<>();
        DatabaseQuery.getImageDetails(HomeMSUActivity.this, "PROFILE");
        if (!ApplicationArrayList.imageItems.isEmpty()) {
            File imgFile = new File(ApplicationConstants.myDirectory + File.separator
                    + ApplicationConstants.PROFILE_PIC_NAME + ".jpg");
            Picasso.with(this).load(imgFile).transform(new RoundedTransformation(70, 0)).resize(96, 96).centerCrop().into(mIVProfile);
        }
    }

    /**
     * Asks the framework for its "status_bar_height" dimension and returns 0 when the lookup gives
     * resource id 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Hides the drawer indicator and shows the custom back image instead.
     * changeBackButtonToHomeButton reverses this.
     */
    public void changeHomeButtonToBackButton() {
        bar.setDisplayHomeAsUpEnabled(false);
        mIVBack.setVisibility(View.VISIBLE);

    }


    public void changeBackButtonToHomeButton() {
        bar.setDisplayHomeAsUpEnabled(true);
        mIVBack.setVisibility(View.GONE);

    }


    /**
     * The search field and the title share the custom view slot, so after either this call or
     * hideSearchEdittext exactly one of them is visible.
     */
    public void showSearchEdittext() {

        searchEdTxt.setVisibility(View.VISIBLE);
        mTxtVwtitle.setVisibility(View.GONE);

    }


    public void hideSearchEdittext() {
        searchEdTxt.setVisibility(View.GONE);
        mTxtVwtitle.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the search text without surrounding whitespace, so a blank entry gives an empty
     * string.
     */
    public String getSearchData() {
        return searchEdTxt.getText().toString().trim();
    }


    public void setSearchData() {
        searchEdTxt.setText("");
    }

    /**
     * Slide menu item click listener
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            // Display slide selection color on ListItem.
            displayView(position);
            // getChildCount covers only the rows on screen, so each visible row is cleared before
            // the tapped one is highlighted.
            for (int j = 0; j < parent.getChildCount(); j++)
                parent.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
            view.setBackgroundResource(R.color.action_bar_background);

        }
    }

    /**
     * Pairs title i with icon i for i from 0 to 5, so the titles array needs at least six entries
     * or ArrayIndexOutOfBoundsException is thrown. Row positions go straight to displayView, so
     * the row at position p opens the section whose constant equals p.
     */
    private void makeSlideList() {
        navDrawerItems = new ArrayList<NavDrawerItem>();

        // Call for making list.
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcon[0]));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcon[1]));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcon[2]));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcon[3]));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcon[4]));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcon[5]));
        // Setting the nav drawer list item click listener
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        // Setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems
        );
        mDrawerList.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The search menu item is hidden; searching goes through the custom action bar field.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes taps on the home icon and opens or closes the drawer; both
        // switch cases hand other items to the superclass.
        boolean result = false;
        // toggle nav drawer on selecting action bar app icon/title
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            result = true;
        } else {
            int id = item.getItemId();
            // Handle action bar actions click
            switch (id) {
                case R.id.action_search:
                    result = super.onOptionsItemSelected(item);
                    break;
                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return result;
    }

    /*
     * Called when invalidateOptionsMenu() is triggered
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Diplaying fragment view for selected nav drawer list item
     */
    private void displayView(int position) {

        // Each call first clears IS_MAP, NOT_ASSIGN_TICKETS and IS_DRIVER, then the chosen case
        // sets its own flags; position is also the index into navMenuTitles and the drawer list.
        try {
            Fragment fragment = null;
            String fragmentName = null;
            ApplicationConstants.NOT_ASSIGN_TICKETS = false;
            ApplicationConstants.IS_MAP = false;
            ApplicationConstants.IS_DRIVER=false;

            switch (position) {
                case ApplicationConstants.MAP_FRAGMENT:
                    ApplicationConstants.IS_MAP = true;
                    fragmentName = "MapMSUFragment";
                    getCurrentLocation();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment mapFragment = fragmentManager.findFragmentByTag(fragmentName);
                    // An existing map fragment is brought back by popping the screens above its
                    // back-stack entry (the replace shows it where a screen without an entry covers
                    // it), bypassing the handling below. Otherwise a new one takes the common path.
                    if (mapFragment != null) {
                        fragmentManager.popBackStackImmediate(fragmentName, 0);

                        // update the main content by replacing fragments
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_container, mapFragment);
                        fragmentTransaction.commit();

                        // update selected item and title, then close the drawer
                        mDrawerList.setItemChecked(position, true);
                        mDrawerList.setSelection(position);
                        setTitle(navMenuTitles[position]);
                        onSectionAttached(position);

                        mDrawerLayout.closeDrawer(drawerll);
                        mDrawerLayout.closeDrawers();
                        getSupportActionBar().show();
                    } else {
                        fragment = new MapMSUFragment();
                        break;
                    }
                    // In the branch for an existing map, fragment stays null, so the common path
                    // below skips its transaction and runs only its else branch and
                    // changeBackButtonToHomeButton.
                    break;
                case ApplicationConstants.PROFILE_FRAGMENT:
                    hideSearchEdittext();
                    fragmentName = "ProfileFragment";
                    fragment = new ProfileFragment();

                    break;
                case ApplicationConstants.ASSIGNEDTICKETS_FRAGMENT:
                    hideSearchEdittext();
                    fragmentName = "AssingedTicketsFragment";
                    fragment = new AssingedTicketsFragment();
                    break;
                case ApplicationConstants.LIST_FRAGMENT:
                    ApplicationConstants.NOT_ASSIGN_TICKETS = true;
                    hideSearchEdittext();
                    fragmentName = "TicketsListFragment";
                    fragment = new TicketsListFragment();
                    break;
                case ApplicationConstants.HISTORY_FRAGMENT:
                    ApplicationConstants.NOT_ASSIGN_TICKETS = true;
                    hideSearchEdittext();
                    fragmentName = "HistoryFragment";
                    fragment = new HistoryFragment();
                    break;

                case ApplicationConstants.LOG_FRAGMENT:
                    hideSearchEdittext();
                    // LOG_FRAGMENT_DIALOG is set before the dialog is shown, so later taps return
                    // early rather than open a second dialog; no fragment is created, so the
                    // common path only logs and restores the home button.
                    if (!ApplicationConstants.LOG_FRAGMENT_DIALOG) {
                        ApplicationConstants.LOG_FRAGMENT_DIALOG = true;
                        LogOutDailog logout=new LogOutDailog();
                        logout.logOffPop(HomeMSUActivity.this);
                        break;
                    }
                    // logout dialog already showing
                    return;
                default:
                    break;
            }

            try {
                boolean IS_MAP_BACKSTACK = false;
                if (fragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    int count = fragmentManager.getBackStackEntryCount();
                    if (count > 0) {
                        // Walks the stack from the top (index count - 1) to the bottom. Each named
                        // entry other than the map is popped inclusively, and because popBackStack
                        // is queued rather than run at once, every index still reads the unpopped
                        // stack. Example: [Map, Profile, History] queues pops of History and
                        // Profile and sets IS_MAP_BACKSTACK; an entry without a name is left in
                        // place and does not set the flag.
                        for (int j = count, i = 0; i < count; i++) {
                            String entryName = fragmentManager.getBackStackEntryAt((j - 1)).getName();
                            if (entryName != null && !entryName.equalsIgnoreCase("MapMSUFragment")) {
                                fragmentManager.popBackStack(entryName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else if (entryName != null) {
                                IS_MAP_BACKSTACK = true;
                            }
                            j--;
                        }
                    }
                    // update the main content by replacing fragments
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // A new map with a map entry already on the stack is shown without a tag or a
                    // new entry. Any other screen gets its name as both tag and back-stack entry,
                    // and because the queued pops run before this commit, the example above ends
                    // as [Map, new screen].
                    if (fragmentName.equalsIgnoreCase("MapMSUFragment") && IS_MAP_BACKSTACK) {
                        fragmentTransaction.replace(R.id.frame_container, fragment);
                    } else {
                        fragmentTransaction.replace(R.id.frame_container, fragment, fragmentName);
                        fragmentTransaction.addToBackStack(fragmentName);
                    }
                    fragmentTransaction.commit();
                    // After a notification about an assigned ticket, the screen switches to
                    // position 2 one second after this commit. The flag is cleared only after that
                    // nested displayView(ApplicationConstants.ASSIGNEDTICKETS_FRAGMENT) call, which itself still sees the flag set.
                    if (ApplicationConstants.IS_MSU_ASSIGN_TICKET_NOTIFICATION) {
                        // Because the nested call still sees the flag, it posts one more delayed
                        // switch, which runs after the flag is cleared and posts nothing further.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                displayView(ApplicationConstants.ASSIGNEDTICKETS_FRAGMENT);
                                ApplicationConstants.IS_MSU_ASSIGN_TICKET_NOTIFICATION = false;

                            }
                        }, 1000);
                    }

                    // update selected item and title, then close the drawer
                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    setTitle(navMenuTitles[position]);
                    onSectionAttached(position);
                    mDrawerLayout.closeDrawer(drawerll);
                } else {
                    // error in creating fragment
                    Log.e("MainActivity", "Error in creating fragment");
                }

                // Runs after every path that gets here without an exception, restoring the drawer
                // indicator in place of the back image.
                changeBackButtonToHomeButton();

            } catch (IllegalStateException in) {
                Log.e("MSUHOMEACIVITY", "Error in creating fragment--> " + in);
            } catch (Exception e) {
                Log.e("MSUHOMEACIVITY", "Error in creating fragment--> " + e);
            }
        } catch (IllegalStateException in) {


        } catch (Exception e) {


        }
    }


    @Override
    public void onStart() {
        super.onStart(); // Always call the superclass method first
        // Static flag that stays true while this activity is between onStart and onStop.
        ApplicationConstants.IS_MSU_HOME_ACTIVITY_ACTIVE = true;

    }

    @Override
    public void onStop() {
        super.onStop(); // Always call the superclass method first
        ApplicationConstants.IS_MSU_HOME_ACTIVITY_ACTIVE = false;
    }

    /**
     * Maps a section constant to its title string and writes it to both the action bar title and
     * the visible custom title view; an unknown number keeps the previous title. It also covers
     * section constants beyond the six drawer rows.
     */
    public void onSectionAttached(int number) {
        System.out.println(mTitle);
        switch (number) {
            case ApplicationConstants.MAP_FRAGMENT:
                mTitle = getString(R.string.title_section2);
                break;
            case ApplicationConstants.PROFILE_FRAGMENT:
                mTitle = getString(R.string.title_section1);
                break;

            case ApplicationConstants.ASSIGNEDTICKETS_FRAGMENT:
                mTitle = getString(R.string.title_section8);
                break;
            case ApplicationConstants.LIST_FRAGMENT:
                mTitle = getString(R.string.title_section3);
                break;
            case ApplicationConstants.HISTORY_FRAGMENT:
                mTitle = getString(R.string.title_section5);
                break;
            case ApplicationConstants.LOG_FRAGMENT:
                mTitle = getString(R.string.title_section7);
                break;
            case ApplicationConstants.ABOUTUS_FRAGMENT:
                mTitle = getString(R.string.title_section6);
                break;
            case ApplicationConstants.SETTING_FRAGMENT:
                mTitle = getString(R.string.title_section13);
                break;
            case ApplicationConstants.CONTACT_FRAGMENT:
                mTitle = getString(R.string.title_section4);
                break;
            case ApplicationConstants.TICKET_DEATIL_FRAGMENT:
                mTitle = getString(R.string.title_section9);
                break;
            case ApplicationConstants.ASSIGNED_TICKETS_DETAILS_FRAGMENT:
                mTitle = getString(R.string.title_section8);
                break;

            default:
                break;
        }

        getSupportActionBar().setTitle(mTitle);
        mTxtVwtitle.setText(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the drawer indicator to the drawer's restored open or closed state once creation
        // is complete.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle's indicator follows the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Sends two requests with the same device IMEI: one for tickets "ACCEPTED BY MSU" keyed by
     * AppUtils.getUserId(), and one for tickets "ASSIGNED TO MSU" keyed by the login details user
     * id; both services are given this activity.
     */
    public void callAssignService() {
        AppUtils.showProgressDialog(this, mProgressDialog, "please wait..");
        MSUAcceptedTicketsService mMSuAcceptedTicketsService = new MSUAcceptedTicketsService(HomeMSUActivity.this);
        MSUAssignedTicketRequest mMsuAssignedTicketRequest1 = new MSUAssignedTicketRequest(AppUtils.getUserId(), "ACCEPTED BY MSU", "mobile", "null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
        mMSuAcceptedTicketsService.getMSUAcceptedTicketsService(mMsuAssignedTicketRequest1);
        MSUAssignedTicketRequest mMsuAssignedTicketRequest = new MSUAssignedTicketRequest(ApplicationData.getLoginDetailsUserId(this), "ASSIGNED TO MSU", "mobile", "null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
        MSUAssignedTicketService mMSuAssignedTicketsService = new MSUAssignedTicketService(HomeMSUActivity.this);
        mMSuAssignedTicketsService.getMSUAssignedTickets(mMsuAssignedTicketRequest);
    }

    /**
     * Called when the drawer opens, so the rows pick up any change in the adapter's data.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backValue=false;
        try {
            // The back key is always consumed. The press goes to the registered listener with
            // appBackButtonView, and the handling in the catch below runs when that call throws a
            // NullPointerException.
            if (keyCode == event.KEYCODE_BACK) {

                try {
                    if (homeBackButton != null) {
                        homeBackButton.onClickmsuHomeBackButton(appBackButtonView);
                    }
                } catch (NullPointerException npe) {
                    Log.d("NullPointerException", "App Back - " + npe);
                    FragmentManager fragManager = getSupportFragmentManager();
                    int count = fragManager.getBackStackEntryCount();
                    if (count > 0) {
                        // Same top-down pruning as in displayView: each named entry other than the
                        // map is popped inclusively, leaving the map entry if there is one.
                        for (int j = count, i = 0; i < count; i++) {
                            String entryName = fragManager.getBackStackEntryAt((j - 1)).getName();
                            if (entryName != null && !entryName.equalsIgnoreCase("MapMSUFragment")) {
                                fragManager.popBackStack(entryName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                            j--;
                        }
                    }
                    // A second press within 3000 ms of the first launches the home screen as a
                    // new, cleared task; this activity itself is not finished here.
                    if (exit) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startMain.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(startMain);
                    } else {
                        Toast.makeText(HomeMSUActivity.this, "Click twice to exit", Toast.LENGTH_SHORT).show();
                        exit = true;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                exit = false;

                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                    Log.d("Exception", "App Back - " + e);
                }
                return true;
            }
        } catch (IllegalStateException exception) {

        } catch (Exception e) {

        }
        // Keys other than back return false without calling super.onKeyDown.
        return backValue;
    }
    /**
     * Sends "online" or "offline" with the user id and IMEI; the reply arrives in
     * onMSUAvailabileServiceSuccess or onMSUAvailabileServiceFail, since this activity is passed
     * as the service's callback.
     */
    private void sendMSUAvailableStatus(String status)
    {
        MSUAvailableRequest availableRequest=new MSUAvailableRequest(AppUtils.getUserId(),status,ApplicationConstants.DEVICE_IMEI);
        MSUAvailabileService service=new MSUAvailabileService(this);
        service.sendMSUAvailableStatus(availableRequest);

    }
    @Override
    public void onMSUAvailabileServiceSuccess(MSUAvailableResponse response) {
    // Both callbacks dismiss the progress dialog shown by onProgressChanged. Only the status
    // "LoggedIn Some Other Device", compared without regard to case, produces a toast, and the
    // stored availability stays as already set.
    AppUtils.dissmissProgressDialog(mProgressDialog);
    if(response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device"))
    {
        AppUtils.showToast(HomeMSUActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
    }
    }

    @Override
    public void onMSUAvailabileServiceFail(RetrofitError error) {
        AppUtils.dissmissProgressDialog(mProgressDialog);
    }

    /**
     * Callback for back navigation: it receives the tapped back image, or appBackButtonView when
     * the back key is pressed.
     */
    public interface msuHomeBackButton {
        public void onClickmsuHomeBackButton(View v);


    }


}
