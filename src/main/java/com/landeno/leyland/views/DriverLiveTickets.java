/*
 * Shows the driver's live tickets in a list. The list is read from the local database into the
 * shared static list ApplicationArrayList.mDriverHistoryItem. The list is rebuilt when the view is
 * created, when a broadcast with the SMS_RECEIVED action arrives, and after a pull-to-refresh
 * request to the ticket history service succeeds. Each rebuild replaces the shared list, runs
 * DatabaseQuery.getDriverLiveTicketsDetails, wraps the list in a new adapter, and shows a single
 * "NO DATA FOUND" row when the list is empty. Tapping a row opens DriverLiveTicketDetail with the
 * row's position and ticket id. The host activity is cast to HomeDriverActivity in onAttach and
 * onCreateView, so it must be one.
 */
package com.landeno.leyland.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.model.DriverTicketsHistoryRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.DriverTicketsHistoryService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.adapters.DiverLiveTicketsAdapter;
import com.landeno.leyland.views.adapters.No_Data_Found;
import com.landeno.leyland.views.dialog.CallDialog;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Driver LiveTickets class used driver live
 * Tickets
 *
 */
public class DriverLiveTickets extends Fragment implements
		AdapterView.OnItemClickListener,View.OnClickListener,
		DriverTicketsHistoryService.onDriverTicketsHistoryService,HomeDriverActivity.driverBackButton {

	/**
	 * Replaced on every rebuild. In the empty case a local No_Data_Found variable shadows it, so
	 * this field still holds the empty ticket adapter, and that adapter is the one
	 * notifyDataSetChanged is called on.
	 */
	private DiverLiveTicketsAdapter adapter =	null;
	private ListView mListHistory = null; 
	private Context mContext = null;
	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	/**
	 * Created in the constructor so that it exists before onActivityCreated and onResume register
	 * it with the activity.
	 */
	BroadcastReceiver smsReceived;
	/**
	 * Public and static so that senders can build an Intent with the same action that this
	 * fragment's IntentFilter matches.
	 */
	public static String SMS_RECEIVED="custom.action.SMSRECEVEDINFO";

	public static DriverLiveTickets newInstance() {
		DriverLiveTickets fragment = new DriverLiveTickets();
		return fragment;
	}

	public DriverLiveTickets() {

		// On a matching broadcast, reloads the tickets from the local database and rebuilds the
		// list, following the same steps as onActivityCreated.
		this.smsReceived = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			 if(intent.getAction().equals(SMS_RECEIVED)){
                 // The new list must be assigned before the query runs, because the adapter below
                 // reads ApplicationArrayList.mDriverHistoryItem after the query.
                 ApplicationArrayList.mDriverHistoryItem = new ArrayList<DriverTicketsHistoryItem>();
				 DatabaseQuery.getDriverLiveTicketsDetails(getActivity());
				 adapter = new DiverLiveTicketsAdapter(getActivity(),ApplicationArrayList.mDriverHistoryItem);
				 // When no tickets are present, no item click listener is set in this branch, so
				 // the placeholder row is not wired to onItemClick here.
				 if(adapter.getCount()==0){

					 ArrayList<String> items = new ArrayList<String>();
					 items.add("NO DATA FOUND");
					 No_Data_Found adapter = new No_Data_Found(getActivity(), items);
					 mListHistory.setAdapter(adapter);
				 }else{
					 mListHistory.setAdapter(adapter);
					 mListHistory.setOnItemClickListener(DriverLiveTickets.this);
				 }
				 adapter.notifyDataSetChanged();
			 }
			}
		};

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.driverlivetickets, container, false);
         // Loads the tickets here so that the shared list is filled before onActivityCreated
         // builds the adapter from it.
         ApplicationArrayList.mDriverHistoryItem = new ArrayList<DriverTicketsHistoryItem>();
		 DatabaseQuery.getDriverLiveTicketsDetails(getActivity());
		 mSwipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.mSwipeRefreshHistory);
		 mListHistory = (ListView) rootView.findViewById(R.id.mListHistory);
		 // Clears the shared list and asks the server for tickets in every listed status. The
		 // result arrives later in onDriverTicketsHistoryServiceSuccess or
		 // onDriverTicketsHistoryServiceFail.
		 mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				ApplicationArrayList.mDriverHistoryItem = new ArrayList<DriverTicketsHistoryItem>();
                adapter.notifyDataSetChanged();
				// Arguments in order: the stored user id, the comma-separated status filter, the
				// channel "mobile", the literal string "null", the device IMEI and
				// AppUtils.getUserId().
				final DriverTicketsHistoryRequest request = new DriverTicketsHistoryRequest(
						ApplicationData.getUserIdSP(mContext),
						"ACCEPTED BY MSU,REJECTED BY MSU,ASSIGNED TO MSU,ASSIGNED TO DEALER,PAUSED BY MSU,REJECTED BY DEALER,ACCEPTED BY DEALER,COMPLETED,RESOLVED","mobile",
						"null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
				getDriverTicketsHistory(request);
			}
		});
		 
		//Show pull to refresh hint
		 CoordinatorLayout coordinatorLayout =(CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout);
	     // Shows the pull-to-refresh hint as a snackbar inside the coordinator layout each time
	     // the view is created.
	     SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, getString(R.string.pull_to_refresh));
	     
	    //Change home button as back button
	     ((HomeDriverActivity)getActivity()).changeHomeButtonToBackButton();
	     ((HomeDriverActivity)getActivity()).setOnClickDriverBackButton(this);
		 
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag stays true while the fragment is resumed, and onPause sets it back to false.
		ApplicationConstants.DRIVER_LIVE_TICKET = true;
		getActivity().registerReceiver(smsReceived, new IntentFilter(SMS_RECEIVED));

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Balances the registration made in onResume.
		getActivity().unregisterReceiver(smsReceived);
		ApplicationConstants.DRIVER_LIVE_TICKET = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ApplicationConstants.DRIVER_LIVE_TICKET = true;
		getActivity().registerReceiver(smsReceived, new IntentFilter(SMS_RECEIVED));

		// Builds the first adapter from the list that onCreateView loaded. mListHistory was
		// already found in onCreateView, which runs before this method.
		adapter = new DiverLiveTicketsAdapter(getActivity(),ApplicationArrayList.mDriverHistoryItem);
		if(adapter.getCount()==0){

			ArrayList<String> items = new ArrayList<String>();
			items.add("NO DATA FOUND");
			No_Data_Found adapter = new No_Data_Found(getActivity(), items);
			mListHistory.setAdapter(adapter);
		}else{
			mListHistory.setAdapter(adapter);
			mListHistory.setOnItemClickListener(this);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips taps while the shared list is empty, for example the placeholder row at position
		// 0, which has no ticket to look up.
		if(ApplicationArrayList.mDriverHistoryItem.size()>0){
			DriverTicketsHistoryItem mDriverTicketsHistoryItem = ApplicationArrayList.mDriverHistoryItem
					.get(position);
			
			//Ticket details fragment transaction 
			Fragment mFragment = new DriverLiveTicketDetail();
			FragmentTransaction mFragmentTransaction = getFragmentManager()
					.beginTransaction();
			Bundle mBundle = new Bundle();
			// Both values are passed as strings. For example, position 3 becomes "3".
			mBundle.putString("TICKET_POSITION", position + "");
			mBundle.putString("TICKET_ID", mDriverTicketsHistoryItem.getId());
			mFragment.setArguments(mBundle);
			mFragmentTransaction.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim, R.anim.pop_enter,R.anim.pop_exit);
			mFragmentTransaction.remove(new DriverLiveTickets());
			// Puts the detail fragment in frame_container under the tag "DriverLiveTickets".
			// Because the transaction is added to the back stack, going back returns to this list.
			mFragmentTransaction.replace(R.id.frame_container,mFragment, "DriverLiveTickets");
			mFragmentTransaction.addToBackStack("DriverLiveTickets");
			mFragmentTransaction.commit();

			//Tear down this fragment's view
			onDestroyView();

			//Refresh the options menu
			((HomeDriverActivity) mContext).invalidateOptionsMenu();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the activity as the context for the later database and preference calls made from
		// the service callbacks.
		mContext = activity;
		((HomeDriverActivity) activity).onSectionAttached(ApplicationConstants.LIVE_FRAGMENT_DR);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only btn_call is handled. It passes the calling_number and calling_name string resources
		// to CallDialog.callToAll.
		case R.id.btn_call:
			final CallDialog dialog = new CallDialog(getActivity());

			dialog.callToAll(getActivity(), getString(R.string.calling_number),
					getString(R.string.calling_name));
			break;

		default:
			break;
		}

	}
	
	/**
	 * Get driver tickets histrory service
	 */
	private void getDriverTicketsHistory(DriverTicketsHistoryRequest request){
	  //Call Driver Ticket History API
      DriverTicketsHistoryService historyService = new DriverTicketsHistoryService(DriverLiveTickets.this);
	  historyService.getDriverTicketsHistory(request);	
	}

	
	/**
	 * DriverTicketHistory service success response
	 * @param response
	 */
	@Override
	public void onDriverTicketsHistoryServiceSuccess(
			DriverTicketsHistortyResponse response) {
		// If the server reports that the user is logged in on another device, only a toast is
		// shown and the spinner is stopped. The list stays as it was.
		if(response.getStatus().equalsIgnoreCase(
				"LoggedIn Some Other Device")){
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
			mSwipeRefreshLayout.setRefreshing(false);
		}else{
			//Set the new values in repository from service
			ApplicationData.getInstance().setmDriverTicketsHistortyResponse(response);
			
			//Get driver ticket tickets
			DriverTicketsHistortyResponse repoResponse = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
			// Both branches delete the old rows and update the refresh status. Only the non-empty
			// branch stores the response again and inserts the new tickets from the repository.
			if(repoResponse.tktDetails.size()>0){
               	//Delete the previous driver history tickets 
	       		DatabaseQuery.deleteDriverHistoryTicket(mContext);
			    
			    //Update the pull to refresh status
			    DatabaseQuery.updateDriverTicketsStatus(mContext);
			     
			    //Set the new values in repository from service
			    ApplicationData.getInstance().setmDriverTicketsHistortyResponse(response);
			    
			    //Insert the all new tickets in to the repository
			    DatabaseQuery.checkDriverHistoryTicketsStatusPullToRefresh(mContext);
			}else{
			     //Delete the previous driver history tickets 
			     DatabaseQuery.deleteDriverHistoryTicket(mContext);
			    
			    //Update the pull to refresh status
			    DatabaseQuery.updateDriverTicketsStatus(mContext);
			    
			    //Remove the current history tickets
			    ApplicationArrayList.mDriverHistoryItem = new ArrayList<DriverTicketsHistoryItem>();
			}

		    //get fresh tickets
			//Call local data base to get live and closed tickets details
			DatabaseQuery.getDriverLiveTicketsDetails(getActivity());
			
			//Set adapter with new values
	        adapter = new DiverLiveTicketsAdapter(getActivity(),ApplicationArrayList.mDriverHistoryItem);
	        if(adapter.getCount()==0){
		    
		     ArrayList<String> items = new ArrayList<String>();
			 items.add("NO DATA FOUND");
			 No_Data_Found adapter = new No_Data_Found(getActivity(), items);
			 mListHistory.setAdapter(adapter);
	        }else{
			 mListHistory.setAdapter(adapter);
			 mListHistory.setOnItemClickListener(this);
			 // Clears the paged ticket list only when tickets are shown.
			 ApplicationArrayList.mDriverHistoryPageItem = null;
	        }
	        
		// Runs for both the ticket adapter and the placeholder case, since the field is never the
		// No_Data_Found instance.
		adapter.notifyDataSetChanged();
		
		//Pull to refresh hiding
		mSwipeRefreshLayout.setRefreshing(false);
	  }
	}
    
	/**
	 * DriverTicketsHistory service failure response
	 * @param error
	 */
	@Override
	public void onDriverTicketsHistoryServiceFail(RetrofitError error) {
		// Stops the spinner and shows the network error. The shared list is then refilled from the
		// local database.
		mSwipeRefreshLayout.setRefreshing(false);
		AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.network_error));
		// The rows still shown come back from the local database, so a tap on one opens it.
		ApplicationArrayList.mDriverHistoryItem = new ArrayList<DriverTicketsHistoryItem>();
		DatabaseQuery.getDriverLiveTicketsDetails(getActivity());
	}

	/**
	 * Handle Back Press in Fragments
	 */

	@Override
	public void onClickDriverBackButton(View v) {
		// Pops the back stack and sets the shared list to null. onCreateView assigns a new list
		// before it is read again.
		getFragmentManager().popBackStack();
		ApplicationArrayList.mDriverHistoryItem = null;
		((HomeDriverActivity)getActivity()).changeBackButtonToHomeButton();
	}

}
