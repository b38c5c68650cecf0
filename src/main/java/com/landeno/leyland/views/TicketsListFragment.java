/*
 * Shows the user's accepted tickets in a ListView built from the shared static list
 * ApplicationArrayList.mAcceptedItems, and refreshes them from the server when the user pulls to
 * refresh. A successful refresh clears the local table and the shared list, rebuilds both from the
 * response and installs a new adapter. Tapping a row opens TicketsDetailFragment with that
 * ticket's id and position. The host activity must be a HomeMSUActivity, because the fragment
 * casts it to set its section, swap the home button and register itself as the back-button
 * listener. The back handler nulls the shared list and returns to MapMSUFragment.
 */
package com.landeno.leyland.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.adapters.AcceptedTicketsAdapter;
import com.landeno.leyland.views.adapters.No_Data_Found;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * This is the fragment class for navigation LHS drawer menu item.
 */
public class TicketsListFragment extends Fragment implements
		AdapterView.OnItemClickListener,
		MSUAssignedTicketService.onMSUAssignedTicketService,
		HomeMSUActivity.msuHomeBackButton {
	private ListView mListTickets;
	/**
	 * Ticket adapter, rebuilt on each load. It stays in this field even when the placeholder
	 * adapter is the one on the list.
	 */
	private AcceptedTicketsAdapter adapter = null;
	/**
	 * Set in onAttach and used to invalidate the activity's options menu after a row is opened.
	 */
	private Context mContext = null;
	/**
	 * Its spinner is stopped on every refresh outcome: success, the other-device status,
	 * exceptions and network failure.
	 */
	private SwipeRefreshLayout mSwipeRefreshLayout = null;

	public static TicketsListFragment newInstance() {
		TicketsListFragment fragment = new TicketsListFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ticketslist_fragment,
				container, false);
		// The same database load runs again in onActivityCreated, just before the adapter is built
		// from the shared list.
		DatabaseQuery.getAllAcceptedTicketsDetails(getActivity());
		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.mSwipeRefresh);
		mListTickets = (ListView) rootView.findViewById(R.id.mListTickets);
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView
				.findViewById(R.id.coordinatorLayout);
		// The pull-to-refresh hint appears each time the view is created, not only the first time.
		SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0,
				getString(R.string.pull_to_refresh));
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The result comes back asynchronously in
						// onMSUAssignedTicketServiceSuccess or onMSUAssignedTicketServiceFail.
						getMyTicketsDetails();
					}
				});
		((HomeMSUActivity) getActivity()).changeHomeButtonToBackButton();
		((HomeMSUActivity) getActivity()).setOnclickListener(this);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DatabaseQuery.getAllAcceptedTicketsDetails(getActivity());
		adapter = new AcceptedTicketsAdapter(getActivity(),
				ApplicationArrayList.mAcceptedItems);
		// With no tickets, a one-row "NO DATA FOUND" adapter is shown and no click listener is
		// set, so the placeholder row cannot open a detail screen.
		if (adapter.getCount() == 0) {
			ArrayList<String> arr = new ArrayList<>();
			arr.add("NO DATA FOUND");
			No_Data_Found adapter = new No_Data_Found(getActivity(),
					arr);
			mListTickets.setAdapter(adapter);
		} else {
			mListTickets.setAdapter(adapter);
			mListTickets.setOnItemClickListener(this);
		}
		// The local placeholder variable only shadows the field inside the if block, so this
		// notifies the ticket adapter in both branches.
		adapter.notifyDataSetChanged();
		((HomeMSUActivity) getActivity()).onSectionAttached(ApplicationConstants.LIST_FRAGMENT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the shared list directly, which relies on the adapter showing the
		// items in list order.
		if (ApplicationArrayList.mAcceptedItems.size() > 0) {
			AccepetedTickestItem item = ApplicationArrayList.mAcceptedItems
					.get(position);

			Fragment ticketsDetail = new TicketsDetailFragment();
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			Bundle bundle = new Bundle();
			// The id and position go both to static fields and to the bundle, so the detail screen
			// can read either. For example, tapping the third row stores "2".
			ApplicationConstants.TICKET_ID = item.getTICKET_ID();
			ApplicationConstants.TICKET_POSITION = "" + position;
			bundle.putString("TICKET_POSITION", "" + position);
			bundle.putString("TICKET_ID", item.getTICKET_ID());
			ticketsDetail.setArguments(bundle);
			transaction.replace(R.id.frame_container, ticketsDetail,
					"TicketsDetailFragment");
			// MapMSUFragment is the only name the back handler skips, so this entry is popped.
			transaction.addToBackStack("TicketsDetailFragment");
			transaction.commit();
			onDestroyView();
			((HomeMSUActivity) mContext).invalidateOptionsMenu();

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the menu refresh in onItemClick.
		mContext = activity;
		((HomeMSUActivity) activity).onSectionAttached(ApplicationConstants.LIST_FRAGMENT);
	}

	private void getMyTicketsDetails() {
		// The user id is passed as both the first and last argument, with the device IMEI in
		// between.
		MSUAssignedTicketRequest msuAssignedTicketRequest = new MSUAssignedTicketRequest(
				AppUtils.getUserId(),
				"ACCEPTED BY MSU", "mobile",
				"null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
		MSUAssignedTicketService msuAssignedTicketService = new MSUAssignedTicketService(
				getActivity(), this);
		msuAssignedTicketService
				.getMSUAssignedTickets(msuAssignedTicketRequest);
	}

	@Override
	public void onMSUAssignedTicketServiceSuccess(
			MSUAssignedTickestResponse msuAssignedTickestResponse) {

		// The status is compared ignoring case. On a match, only a toast is shown and the existing
		// list and database stay as they were.
		if (msuAssignedTickestResponse.getStatus().equalsIgnoreCase(
				"LoggedIn Some Other Device")) {
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL,
					"You already loggedIn some other device!");
			mSwipeRefreshLayout.setRefreshing(false);
		} else {
			try {
				try {
					ApplicationData.getInstance().setMSUAssignedTickestResponse(
							msuAssignedTickestResponse);
					MSUAssignedTickestResponse mResponse = ApplicationData
							.getInstance().getMSUAssignedTickestResponse();
					// The table, the shared list and the stored accepted id are all cleared before
					// the loop, so the rebuild replaces the old data instead of appending to it. A
					// null tktDetails leaves all three empty, which leads to the placeholder
					// adapter.
					DatabaseQuery.deleteMSUAcceptedTicketsDetails(getActivity());
					ApplicationArrayList.mAcceptedItems = new ArrayList<>();
					ApplicationData.setAcceptTicketsId(getActivity(), null);
					if (mResponse.tktDetails != null)
					for (int i = 0; i < mResponse.tktDetails.size(); i++) {
						// For each ticket: copy its fields into a list item, insert the same
						// fields into the database with an empty final value, pass its id to
						// setAcceptTicketsId and delete it from the history table. For example,
						// three tickets give three list items, three inserts and three history
						// deletions.
						AccepetedTickestItem accepetedTickestItem = new AccepetedTickestItem();
						accepetedTickestItem.setTICKET_ID(mResponse.tktDetails
								.get(i).getId());
						accepetedTickestItem.setTICKET_DETAIL(mResponse.tktDetails
								.get(i).getIssue());
						accepetedTickestItem
								.setTICKET_DRIVER_NUMBER(mResponse.tktDetails
										.get(i).getMobileNumber());
						accepetedTickestItem
								.setTICKET_VECHICLE_TYPE(mResponse.tktDetails
										.get(i).getVehicleType());
						accepetedTickestItem
								.setTICKET_VECHICLE_NUMBER(mResponse.tktDetails
										.get(i).getVechicleNumber());
						accepetedTickestItem
								.setTICKET_ADDRESS(mResponse.tktDetails.get(i)
										.getAddress());
						accepetedTickestItem.setTICKET_CITY(mResponse.tktDetails
								.get(i).getCity());
						accepetedTickestItem.setTICKET_STATE(mResponse.tktDetails
								.get(i).getState());
						accepetedTickestItem
								.setTICKET_LATITUDE(mResponse.tktDetails.get(i)
										.getLattitude());
						accepetedTickestItem
								.setTICKET_LONGITUDE(mResponse.tktDetails.get(i)
										.getLongitude());
						accepetedTickestItem
								.setTICKET_CREATED_DATE(mResponse.tktDetails.get(i)
										.getCreatedDateISTStr());
						accepetedTickestItem
								.setTICKET_DEALER_ID(mResponse.tktDetails.get(i)
										.getDealerId());
						accepetedTickestItem
								.setTICKET_MSU_ID(mResponse.tktDetails.get(i)
										.getMsuId());
						accepetedTickestItem.setTICKET_STATUS(mResponse.tktDetails
								.get(i).getStatus());
						accepetedTickestItem
								.setTICKET_DRIVER_NAME(mResponse.tktDetails.get(i)
										.getClientName());
						ApplicationArrayList.mAcceptedItems
								.add(accepetedTickestItem);
						DatabaseQuery.insertAcceptTicketsDetails(getActivity(),
								mResponse.tktDetails.get(i).getId(),
								mResponse.tktDetails.get(i).getIssue(),
								mResponse.tktDetails.get(i).getMobileNumber(),
								mResponse.tktDetails.get(i).getVehicleType(),
								mResponse.tktDetails.get(i).getVechicleNumber(),
								mResponse.tktDetails.get(i).getAddress(),
								mResponse.tktDetails.get(i).getCity(), mResponse.tktDetails
								.get(i).getState(), mResponse.tktDetails
								.get(i).getLattitude(), mResponse.tktDetails
								.get(i).getLongitude(), mResponse.tktDetails
								.get(i).getCreatedDateISTStr(), mResponse.tktDetails
								.get(i).getDealerId(), mResponse.tktDetails
								.get(i).getMsuId(), mResponse.tktDetails
								.get(i).getStatus(), mResponse.tktDetails
								.get(i).getClientName(), "");
						ApplicationData.setAcceptTicketsId(
								getActivity(), mResponse.tktDetails
										.get(i).getId());
						DatabaseQuery.deleteTicketFromHistoryTableIfResign(getActivity(),mResponse.tktDetails.get(i).getId());
					}
					// Same adapter choice as in onActivityCreated, so an empty response shows the
					// placeholder.
					adapter = new AcceptedTicketsAdapter(getActivity(),
							ApplicationArrayList.mAcceptedItems);
					if (adapter.getCount() == 0) {
						ArrayList<String> arr = new ArrayList<>();
						arr.add("NO DATA FOUND");
						No_Data_Found adapter = new No_Data_Found(getActivity(), arr);
						mListTickets.setAdapter(adapter);
					} else {
						mListTickets.setAdapter(adapter);
						mListTickets.setOnItemClickListener(this);
					}
					adapter.notifyDataSetChanged();
					mSwipeRefreshLayout.setRefreshing(false);
				} catch (NullPointerException ne) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			} catch (Exception er) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public void onMSUAssignedTicketServiceFail(RetrofitError error) {
		// A network failure only stops the spinner. The list and database keep their previous
		// contents.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onClickmsuHomeBackButton(View button) {
		// The shared list is set to null before navigating away.
		ApplicationArrayList.mAcceptedItems = null;
		try {
			FragmentManager manager = getFragmentManager();
			int backStackEntryCount = manager.getBackStackEntryCount();
			// With more than one entry, the indexes run from top to bottom. For example, a count
			// of 3 visits 2, 1 and 0. Each named entry other than MapMSUFragment is popped
			// inclusively. Pops are queued rather than immediate, so the indexes stay valid during
			// the loop.
			if (backStackEntryCount > 1) {
				// Walk the back stack from the top, popping every entry except the map
				for (int i = backStackEntryCount; i > 0; i--) {
					int entryIndex = i - 1;
					FragmentManager.BackStackEntry backEntry = manager
							.getBackStackEntryAt(entryIndex);
					String tag = backEntry.getName();
					if (tag != null
							&& !tag.equalsIgnoreCase("MapMSUFragment"))
						manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
			} else if (backStackEntryCount < 3) {
				// This branch runs only for counts of 0 or 1, because the count is at most 1
				// whenever the first test fails. It reuses the tagged map fragment if one exists,
				// otherwise creates a new one, and restores the home button.
				Fragment mapMsu = manager
						.findFragmentByTag("MapMSUFragment");
				if (mapMsu == null)
					mapMsu = new MapMSUFragment();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.frame_container, mapMsu, "MapMSUFragment");
				transaction.commit();
				((HomeMSUActivity) getActivity()).changeBackButtonToHomeButton();
			}
		} catch (IllegalStateException e) {
			// A transaction committed after the activity has saved its state throws
			// IllegalStateException. It is logged here and navigation is skipped.
			Log.d("IllegalStateException", "Error -- " + e);
		}
	}

}
