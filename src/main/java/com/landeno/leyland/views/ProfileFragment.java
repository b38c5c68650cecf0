/*
 * Shows the signed-in user's profile and routes the user to screens for their role. onCreateView
 * inflates the layout and shows either the driver or the MSU button panel based on the stored user
 * type. It wires every navigation button to this fragment's onClick and fills the text fields from
 * the first entry of the shared ApplicationArrayList.profileDetailsItems after DatabaseQuery loads
 * it. Each button swaps the fragment in frame_container for a new one on the back stack. The host
 * activity registers this fragment as its back-button listener, and the back handlers pop the
 * stack and clear the shared profile list.
 */
package com.landeno.leyland.views;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.utils.ProfilePicture;

/**
 * Implements both hosts' back-button interfaces so it can run under either activity, but each
 * instance registers with only one host, chosen by ApplicationConstants.IS_DRIVER.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, HomeMSUActivity.msuHomeBackButton,HomeDriverActivity.driverBackButton {

	private TextView mTxtName = null;
	private TextView mTxtEmail = null;
	private TextView mTxtPhone = null;
	private TextView mTxtAltPhone = null;
	private TextView mTxtAddress = null;
	private FloatingActionButton mIVEditMenu = null;
	private TextView mTxtVwCity = null;
	private TextView mTxtVwState = null;
	private LinearLayout mLnrLytDriver = null;
	private LinearLayout mLnrLytMSU = null;
	private Button mBtnDriBreakdown = null;
	private Button mBtnDriVechicle = null;
	private Button mBtnDriHistory = null;
	private Button mBtnAssignMSU = null;
	private Button mBtnMyTickMSU = null;
	private Button mBtnMSUHistory = null;
	private ImageView mIVProfilePic=null;
	private Animation fab_close;
	private Animation fab_open;

	/**
	 * Creates the fragment with no arguments Bundle, since everything it shows is read from shared
	 * state when the view is built.
	 */
	public static ProfileFragment newInstance() {
		ProfileFragment fragment = new ProfileFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.profilefragment,
				container, false);
		// The soft input mode is set on the activity's window, not on this fragment, so ADJUST_PAN
		// stays in effect after this fragment is replaced.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mTxtName = (TextView) rootView.findViewById(R.id.pro_Name_TxtText);
		mTxtEmail = (TextView) rootView.findViewById(R.id.TxtVw_EmailText);
		mTxtPhone = (TextView) rootView.findViewById(R.id.pro_PhoneNo_TxtWText);
		mTxtAltPhone = (TextView) rootView.findViewById(R.id.altNumTxtVwText);
		mTxtAddress = (TextView) rootView.findViewById(R.id.pr_Address_TxtWText);
		mTxtVwCity = (TextView) rootView.findViewById(R.id.mTxtVwCity);
		mTxtVwState = (TextView) rootView.findViewById(R.id.mTxtVwState);
		mIVProfilePic=(ImageView) rootView.findViewById(R.id.IVProfilePic);
		// The bitmap comes from ProfilePicture, with the activity passed as the context.
		mIVProfilePic.setImageBitmap(ProfilePicture.setProfilePic(getActivity()));
		mLnrLytDriver = (LinearLayout) rootView
				.findViewById(R.id.mLnrLytDriver);
		mLnrLytMSU = (LinearLayout) rootView.findViewById(R.id.mLnrLytMSU);
		// A type equal to "client", ignoring case, gets the driver panel, and every other value
		// gets the MSU panel, so only one panel is ever visible.
		if (ApplicationData.getUserType(getActivity()).equalsIgnoreCase("client")) {
			mLnrLytDriver.setVisibility(LinearLayout.VISIBLE);
			mLnrLytMSU.setVisibility(LinearLayout.GONE);
		} else {
			mLnrLytMSU.setVisibility(LinearLayout.VISIBLE);
			mLnrLytDriver.setVisibility(LinearLayout.GONE);
		}

		// Buttons in both panels are wired whatever the user type. Those in the GONE panel can't
		// be tapped, and the labels set here replace any text in the layout.
		mBtnDriBreakdown = (Button) rootView
				.findViewById(R.id.mBtnDriBreakdown);
		mBtnDriBreakdown.setText("Breakdowns");
		mBtnDriBreakdown.setOnClickListener(this);
		mBtnDriVechicle = (Button) rootView
				.findViewById(R.id.mBtnDriVechicle);
		mBtnDriVechicle.setText("Vehicles");
		mBtnDriVechicle.setOnClickListener(this);

		mBtnDriHistory = (Button) rootView.findViewById(R.id.mBtnDriHistory);
		mBtnDriHistory.setText("History");
		mBtnDriHistory.setOnClickListener(this);

		mBtnAssignMSU = (Button) rootView.findViewById(R.id.mBtnAssignMSU);
		mBtnAssignMSU.setText("Assigned");
		mBtnAssignMSU.setOnClickListener(this);

		mBtnMyTickMSU = (Button) rootView.findViewById(R.id.mBtnMyTickMSU);
		mBtnMyTickMSU.setText("Tickets");
		mBtnMyTickMSU.setOnClickListener(this);

		mBtnMSUHistory = (Button) rootView.findViewById(R.id.mBtnMSUHistory);
		mBtnMSUHistory.setText("History");
		mBtnMSUHistory.setOnClickListener(this);
		mIVEditMenu = (FloatingActionButton) rootView.findViewById(R.id.mIVEditMenu);

		// Opens the profile editor with the same replace, animate and back-stack pattern that
		// onClick uses for the panel buttons.
		mIVEditMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
mIVEditMenu.setAnimation(fab_close);

				Fragment newFragment = new ProfileEditing_Fragment();
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				transaction.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
				transaction.replace(R.id.frame_container, newFragment);
				transaction.addToBackStack(null);
				transaction.commit();
				onDestroyView();
			}
		});
		// Must run after the TextViews above are found, because it writes into them. It also looks
		// up the navigation header views in the activity's layout.
		setUserDetails();
		// The cast throws ClassCastException if the host is the other activity, so IS_DRIVER must
		// match the activity that actually holds this fragment.
		if (ApplicationConstants.IS_DRIVER) {
			((HomeDriverActivity) getActivity()).changeHomeButtonToBackButton();
			((HomeDriverActivity) getActivity()).setOnClickDriverBackButton(this);
		} else {
			((HomeMSUActivity) getActivity()).changeHomeButtonToBackButton();
			((HomeMSUActivity) getActivity()).setOnclickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored. Each case replaces the content with enter, exit,
		// popEnter and popExit animations and adds the change to the back stack, so Back returns
		// to this profile.
		switch (v.getId()) {
		case R.id.mBtnDriBreakdown:
			Fragment driverLiveTickets = new DriverLiveTickets();
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			fragmentTransaction.replace(R.id.frame_container, driverLiveTickets);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			onDestroyView();
			break;

		case R.id.mBtnDriVechicle:
			Fragment myVechicleFragment = new MyVechicleFragment();
			FragmentTransaction fragmentTransactionVechicle = getFragmentManager().beginTransaction();
			fragmentTransactionVechicle.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			fragmentTransactionVechicle.replace(R.id.frame_container,myVechicleFragment);
			fragmentTransactionVechicle.addToBackStack(null);
			fragmentTransactionVechicle.commit();
			onDestroyView();
			break;

		case R.id.mBtnDriHistory:
			Fragment newFragment = new DriverHistoryTickets();
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			transaction.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			transaction.replace(R.id.frame_container, newFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			onDestroyView();
			break;

		case R.id.mBtnAssignMSU:
			Fragment newMSUFragment = new AssingedTicketsFragment();
			FragmentTransaction transactionMSU = getFragmentManager()
					.beginTransaction();
			transactionMSU.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			transactionMSU.replace(R.id.frame_container, newMSUFragment);
			transactionMSU.addToBackStack(null);
			transactionMSU.commit();
			onDestroyView();
			break;

		case R.id.mBtnMyTickMSU:
			Fragment ticketsFragment = new TicketsListFragment();
			FragmentTransaction transactionMSUTic = getFragmentManager()
					.beginTransaction();
			transactionMSUTic.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			transactionMSUTic.replace(R.id.frame_container, ticketsFragment);
			transactionMSUTic.addToBackStack(null);
			transactionMSUTic.commit();
			onDestroyView();
			break;

		case R.id.mBtnMSUHistory:
			Fragment historyFragment = new HistoryFragment();
			FragmentTransaction transactionMSUHis = getFragmentManager()
					.beginTransaction();
			transactionMSUHis.setCustomAnimations(R.anim.enter_anim,R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			transactionMSUHis.replace(R.id.frame_container, historyFragment);
			transactionMSUHis.addToBackStack(null);
			transactionMSUHis.commit();
			onDestroyView();
			break;
		}
	}

	/**
	 * Reads only index 0 of the shared list, so DatabaseQuery.getUserProfileDetails must leave at
	 * least one entry there, or get(0) throws IndexOutOfBoundsException.
	 */
	private void setUserDetails() {
		DatabaseQuery.getUserProfileDetails(getActivity());
		mTxtName.setText(ApplicationArrayList.profileDetailsItems.get(0).getUserName());
		// These views belong to the activity, not to rootView, so the navigation drawer header is
		// updated along with the profile.
		TextView mTxtNameNavigation = (TextView) getActivity().findViewById(R.id.userNameTxtVw);
		TextView mTxtNumberNavigation = (TextView) getActivity().findViewById(R.id.mTxtPhoneNav);
		mTxtNameNavigation.setText(mTxtName.getText());
		// Prefixes the stored number with a country code for the drawer, so 9876543210 is shown as
		// "+91 9876543210", while the profile field below gets the bare number.
		mTxtNumberNavigation.setText("+91 "
				+ ApplicationArrayList.profileDetailsItems.get(0).getMobileNumber());
		mTxtEmail.setText(ApplicationArrayList.profileDetailsItems.get(0).getEmail());
		mTxtPhone.setText(ApplicationArrayList.profileDetailsItems.get(0).getMobileNumber());
		mTxtAltPhone.setText(ApplicationArrayList.profileDetailsItems.get(0).getAlternateMobileNumber());
		mTxtAddress.setText(ApplicationArrayList.profileDetailsItems.get(0).getAddress());
		mTxtVwCity.setText(ApplicationArrayList.profileDetailsItems.get(0).getCity());
		mTxtVwState.setText(ApplicationArrayList.profileDetailsItems.get(0).getState());

	}

	/**
	 * Reports which section is showing through the host's onSectionAttached. It picks the host by
	 * user type, unlike onCreateView, which uses IS_DRIVER, so the two checks must agree.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (ApplicationData.getUserType(getActivity()).equalsIgnoreCase("client")) {
			((HomeDriverActivity) getActivity()).onSectionAttached(ApplicationConstants.PROFILE_FRAGMENT_DR);
		} else {
			((HomeMSUActivity) getActivity()).onSectionAttached(ApplicationConstants.PROFILE_FRAGMENT);
		}
	}

	/**
	 * Back handler for the MSU host. It pops the top back-stack entry and sets the shared profile
	 * list to null, so the next setUserDetails depends on DatabaseQuery to fill it again before
	 * reading index 0.
	 */
	@Override
	public void onClickmsuHomeBackButton(View view) {
		getFragmentManager().popBackStack();
		ApplicationArrayList.profileDetailsItems = null;
		((HomeMSUActivity) getActivity()).changeBackButtonToHomeButton();
	}

	/**
	 * Same steps as the MSU handler above, but calls the driver host to restore its home button.
	 */
	@Override
	public void onClickDriverBackButton(View view) {
		getFragmentManager().popBackStack();
		ApplicationArrayList.profileDetailsItems = null;
		((HomeDriverActivity) getActivity()).changeBackButtonToHomeButton();
	}

	/**
	 * Only defers to the superclass. The profile is not reloaded on resume, because the fields are
	 * filled once in onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

}
