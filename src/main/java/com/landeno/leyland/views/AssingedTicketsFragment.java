/*
 * Shows the tickets assigned to the signed-in MSU user as a list backed by the shared static
 * ApplicationArrayList.mAssignTicketsItems, and lets the user accept or reject each one. Pull to
 * refresh clears that shared list, asks MSUAssignedTicketService for tickets and, on success,
 * rebuilds the adapter from whatever the shared list then holds, showing a single "NO DATA FOUND"
 * row when it is empty. An accept or reject tap in a row opens TicketStatusDialog, which first
 * sets ACCEPTED_TICKET_SERVICE. The dialog's button callback then stores the row position in
 * TICKET_RESPONSE and sends an AcceptedTickestRequest. The reply reads both fields to either
 * accept the ticket (persist it, start tracking, open TicketsDetailFragment) or just drop the row,
 * so the calls must happen in that order.
 */
package com.landeno.leyland.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.views.adapters.AssignedTicketsAdapter;
import com.landeno.leyland.views.adapters.No_Data_Found;
import com.landeno.leyland.views.dialog.SnackBarAlert;
import com.landeno.leyland.views.dialog.TicketStatusDialog;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Acts as its own callback for list taps, the adapter's accept and reject buttons, the status
 * dialog's buttons, both network services and the activity's back button.
 */
public class AssingedTicketsFragment extends ListFragment implements AdapterView.OnItemClickListener, AcceptedTicketService.onAcceptedTicketService,AssignedTicketsAdapter.acceptTicketsListener,
		AssignedTicketsAdapter.unAcceptTicketListener,MSUAssignedTicketService.onMSUAssignedTicketService,TicketStatusDialog.acceptTicketsButtonListener,HomeMSUActivity.msuHomeBackButton{
	/**
	 * Built over the shared list on creation and again after each successful fetch; the
	 * fetch-failure handler reads rows back out of it.
	 */
	private AssignedTicketsAdapter ticketsAdapter = null;
	/**
	 * Null until onCreateOptionsMenu runs; setRefreshActionButtonState returns early while it is
	 * null.
	 */
	private Menu optionsMenu;
	/**
	 * Created only on the accept path in acceptTicketsButtonListenerAccept and dismissed by
	 * acceptTickets, the "LoggedIn Some Other Device" branch or the failure callback.
	 */
	ProgressDialog ringProgressDialog;
	private MenuItem refreshItem = null;
	/**
	 * Row index of the ticket whose status request is in flight, set by the dialog button
	 * callbacks and read when the reply arrives.
	 */
	private int TICKET_RESPONSE = 0;
	/**
	 * True after the accept dialog is opened and false after the reject dialog is opened;
	 * onAcceptedTicketServiceSuccess uses it to choose acceptTickets or unAcceptTickets.
	 */
	private boolean ACCEPTED_TICKET_SERVICE = false;
	/**
	 * Static, so it is shared by every instance; it is set when a ticket is accepted and written
	 * into the accepted-ticket database row by acceptTickets.
	 */
	private static String TICKETS_TIME_TO_REACH = null;
	 private SwipeRefreshLayout mSwipeRefreshLayout = null;
	 View rootView = null;
	 
	 /**
	  * Sets no arguments; all state comes from the shared lists and the activity.
	  */
	 public static AssingedTicketsFragment newInstance() {
			AssingedTicketsFragment fragment = new AssingedTicketsFragment();
			return fragment;
		}
		/**
		 * Fragments need a public no-argument constructor so the framework can re-create them.
		 */
		public AssingedTicketsFragment() {
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Any exception during setup is caught and ignored, and rootView is returned as far as
			// it was built.
			try{
				rootView = inflater.inflate(R.layout.assinedticketfragment, container,
						false);
				mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshHistory);
				mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The connectivity check runs before any request, so when offline only a
						// toast is shown and the list is left untouched.
						ConnectionDetector cd = new ConnectionDetector(getActivity());
						Boolean isInternetPresent = cd.isConnectingToInternet();
						if (!isInternetPresent) {
							AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS,
									getString(R.string.internet_error));
						} else {
							// Built with the same positional arguments as the request in
							// setRefreshActionButtonState, so both reload paths fetch the same
							// data.
							MSUAssignedTicketRequest ticketRequest = new MSUAssignedTicketRequest(AppUtils.getUserId(),
									"ASSIGNED TO MSU", "mobile", "null",ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
							getAssignedTicketsFromServer(ticketRequest);
							
						}
					}
				});
				CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
				// Tells the user that pulling the list down reloads it, since the refresh menu
				// item is hidden.
				SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, getString(R.string.pull_to_refresh));
				((HomeMSUActivity)getActivity()).hideSearchEdittext();
				((HomeMSUActivity)getActivity()).changeHomeButtonToBackButton();
				((HomeMSUActivity)getActivity()).setOnclickListener(this);
			}catch(IllegalStateException e){}catch(Exception e){}
			
			
			return rootView;
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			// Kept so setRefreshActionButtonState can look up the refresh item later.
			optionsMenu = menu;
			// Refresh is hidden whether or not the drawer is open. Reloading is done only by pull to refresh.
			MenuItem item = menu.findItem(R.id.menuRefresh);
			item.setVisible(false);
			super.onCreateOptionsMenu(menu, inflater);
		}

		/**
		 * The refresh item is routed to the same reload as pull to refresh; any other item goes to
		 * the default handling.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.menuRefresh:
				setRefreshActionButtonState();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		/**
		 * Does nothing until the menu exists and contains the refresh item; otherwise it checks
		 * connectivity and reloads exactly as the swipe listener does.
		 */
		public void setRefreshActionButtonState() {
			if (optionsMenu == null) {
				return;
			} else {
				refreshItem = optionsMenu.findItem(R.id.menuRefresh);
				if (refreshItem == null) {
					return;
				} else {
					ConnectionDetector cd = new ConnectionDetector(getActivity());
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if (!isInternetPresent) {
						AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS,
								getString(R.string.internet_error));
					} else {
						MSUAssignedTicketRequest ticketRequest = new MSUAssignedTicketRequest(AppUtils.getUserId(),
								"ASSIGNED TO MSU", "mobile", "null",ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
						getAssignedTicketsFromServer(ticketRequest);
						
					}
				}
			}
		}
		/**
		 * Builds the list from whatever the shared list holds when the activity is ready, before
		 * any fetch on this screen.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setHasOptionsMenu(true);
			ticketsAdapter = new AssignedTicketsAdapter(getActivity(), ApplicationArrayList.mAssignTicketsItems);
			ticketsAdapter.setAcceptTicketsListener(this);
			ticketsAdapter.setUnAcceptTicketListener(this);
			// On an empty list, a one-row placeholder adapter is shown and no item click listener
			// is set, so tapping the placeholder does nothing. ticketsAdapter is still kept for
			// later use.
			if(ticketsAdapter.getCount() == 0){
				ArrayList<String> noDataRows = new ArrayList<String>();
				noDataRows.add("NO DATA FOUND");
				No_Data_Found adapter = new No_Data_Found(getActivity(),noDataRows);
			    getListView().setAdapter(adapter); 
			}else{
				getListView().setAdapter(ticketsAdapter);
				getListView().setOnItemClickListener(this);
			}
			
			

			ticketsAdapter.notifyDataSetChanged();
			((HomeMSUActivity)getActivity()).onSectionAttached(ApplicationConstants.ASSIGNEDTICKETS_FRAGMENT);

		}

		/**
		 * The tapped position indexes the shared list directly, so adapter rows must stay in the
		 * same order as ApplicationArrayList.mAssignTicketsItems.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The guard also covers the time between getAssignedTicketsFromServer clearing the
			// list and a reply arriving, when taps are ignored.
			if(ApplicationArrayList.mAssignTicketsItems.size()>0){
				ApplicationConstants.FROM_ASSIGNED_LIST = true;
				Fragment newFragment = new AssingedTicketsDetails();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				// put strings
				ApplicationConstants.TICKET_ID = ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID();
				// The position is stored as text, both in the static constant and in the bundle;
				// for example, row 3 becomes "3".
				ApplicationConstants.TICKET_POSITION = "" + position;
				bundle.putString("TICKET_POSITION", "" + position);
				bundle.putString("TICKET_ID", ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID());
				// set Fragmentclass Arguments
				newFragment.setArguments(bundle);
				// Replace whatever is in the frame_container view with this
				// fragment,
				// and add the transaction to the back stack
				transaction.replace(R.id.frame_container, newFragment,
						"AssingedTicketsFragment");
				// The back-stack name matches the one acceptTickets later pops by name.
				transaction.addToBackStack("AssingedTicketsFragment");
				// Commit the transaction
				transaction.commit();
				onDestroyView();
				
			}
			
		}

		
		/**
		 * The shared list is replaced with a new empty one before the call, so until a reply
		 * arrives the list is empty. The success handler then shows what it holds, and the failure
		 * handler refills it from the adapter.
		 */
		private void getAssignedTicketsFromServer(MSUAssignedTicketRequest request ) {
			ApplicationArrayList.mAssignTicketsItems = new ArrayList<>();	
			MSUAssignedTicketService msuAssignedTicketService = new MSUAssignedTicketService(getActivity(),this);
			msuAssignedTicketService.getMSUAssignedTickets(request);
		}

		/**
		 * Sets the flag after opening the dialog; it only matters once the user presses the
		 * dialog's button, which happens later.
		 */
		@Override
		public void onAcceptTicketsListener(int position,String value, String driverNumber) {
			TicketStatusDialog.setAcceptTicketsButtonListener(this);
			TicketStatusDialog.acceptTicketsAlert(getActivity(), position,value,this, driverNumber);
			ACCEPTED_TICKET_SERVICE =true;
		}

		/**
		 * The remark is trimmed and prefixed with the user name; for example, user "ops1" with
		 * remark " on way " sends "MSU(ops1):on way".
		 */
		@Override
		public void acceptTicketsButtonListenerAccept(final int position,final String ticketId,
				final String remark,final String status,final String driverNumber,final String vehicleType,final String timeToReach) {

			try {
				TICKET_RESPONSE = position;
				// The dialog cannot be cancelled, so it blocks input until the reply dismisses it.
				ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", "Sending details ...", true);
				ringProgressDialog.setCancelable(false);
				AcceptedTickestRequest request = new AcceptedTickestRequest(ticketId, AppUtils.getUserId(), "", "", "", AppUtils.getUserId(),
						status, "", "MSU(" + AppUtils.getUserName() + "):"
						+ remark.trim(),driverNumber,vehicleType,timeToReach,ApplicationConstants.DEVICE_IMEI,"");
				// Saved for acceptTickets, which writes it into the local database after the
				// server confirms.
				TICKETS_TIME_TO_REACH = timeToReach;
				sendAcceptedTickestRequest(request);
				
				
			} catch (NullPointerException e) {
				Log.d("Null", "Error-- "+e);
			} catch (Exception e) {
				Log.d("Null", "Error-- "+e);
			}			
			
		}
		/**
		 * Used by both accept and reject; the reply comes back through
		 * onAcceptedTicketServiceSuccess or onAcceptedTicketServiceFail.
		 */
		public void sendAcceptedTickestRequest(AcceptedTickestRequest request){
			AcceptedTicketService acceptedTicketService = new AcceptedTicketService(getActivity(),this);
			acceptedTicketService.sendAcceptedTicketsRequest(request);
		}
		/**
		 * On a session-elsewhere status, nothing changes locally except closing the progress
		 * dialog; otherwise the stored flag and position decide the outcome.
		 */
		@Override
		public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse mAcceptedTicketResponse) {
			if(mAcceptedTicketResponse.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
				AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
				if (ringProgressDialog != null) ringProgressDialog.dismiss();
			}else{
				if(ACCEPTED_TICKET_SERVICE){
					acceptTickets(TICKET_RESPONSE);
				}else{
					unAcceptTickets(TICKET_RESPONSE);
				}
			}
			
		}

		/**
		 * The row and the stored position are left unchanged, so the ticket stays in the list and
		 * can be tried again.
		 */
		@Override
		public void onAcceptedTicketServiceFail(RetrofitError mAcceptedTicketResponse) {
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.network_error));
			if (ringProgressDialog != null) ringProgressDialog.dismiss();
		}

		/**
		 * Unlike the accept path, the dialog call does not take this fragment, so the listener set
		 * on the line above is what routes the button press back here.
		 */
		@Override
		public void onunAcceptTicketListener(int position, String value, String driverNumber) {
			TicketStatusDialog.setAcceptTicketsButtonListener(this);
			TicketStatusDialog.rejectTicketAlert(getActivity(), position,value, driverNumber);
			ACCEPTED_TICKET_SERVICE = false;
		}
		/**
		 * Shows no progress dialog and does not update TICKETS_TIME_TO_REACH, unlike the accept
		 * callback.
		 */
		@Override
		public void acceptTicketsButtonListenerReject(final int position,final String ticketId,
				final String remark,final String status,final String driverNumber,final String vehicleType,final String timeToReach) {
			TICKET_RESPONSE =position;
			AcceptedTickestRequest request = new AcceptedTickestRequest(ticketId, AppUtils.getUserId(), "", "", "", AppUtils.getUserId(),
					status, "", "MSU(" + AppUtils.getUserName() + "):"
					+ remark.trim(),driverNumber,vehicleType,timeToReach,ApplicationConstants.DEVICE_IMEI,"");
				sendAcceptedTickestRequest(request);
		}
		/**
		 * Removes the row at the stored position; for example, with rows [A, B, C] and position 1,
		 * B is removed and the list becomes [A, C].
		 */
		public void unAcceptTickets(int position) {
			ApplicationArrayList.mAssignTicketsItems.remove(position);

			((HomeMSUActivity)getActivity()).invalidateOptionsMenu();
			ticketsAdapter.notifyDataSetChanged();
			 (( HomeMSUActivity)getActivity()).FullScreencall();
		}
		/**
		 * Copies the assigned ticket into the accepted list and the local database, seeds GPS
		 * tracking, clears the back stack down to the map, and opens the ticket's detail screen.
		 */
		public void acceptTickets(int position) {
			// The accepted list is created on first use, so the add further down always has a list
			// to append to.
			if (ApplicationArrayList.mAcceptedItems == null) {
				ApplicationArrayList.mAcceptedItems = new ArrayList<AccepetedTickestItem>();
			}
			ApplicationData.setAcceptTicketsId(getActivity(),ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ID);
		    ApplicationData.setMSUTrackingTimeInterval(getActivity(),"180000");
		    ((HomeMSUActivity)getActivity()).startTicketTracking();
		    startTracking();
			// Every field comes from the assigned row except the status, which is fixed to
			// "ACCEPTED BY MSU".
			AccepetedTickestItem mTickestAccepted = new AccepetedTickestItem();
			mTickestAccepted.setTICKET_DETAIL(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DETAIL);
			mTickestAccepted.setTICKET_ID(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ID);
			mTickestAccepted.setTICKET_ADDRESS(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ADDRESS);
			mTickestAccepted.setTICKET_DRIVER_NUMBER(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DRIVER_NUMBER);
			mTickestAccepted.setTICKET_VECHICLE_TYPE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_TYPE);
			mTickestAccepted.setTICKET_VECHICLE_NUMBER(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_NUMBER);
			mTickestAccepted.setTICKET_CITY(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_CITY);			
			mTickestAccepted.setTICKET_STATE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_STATE);
			mTickestAccepted.setTICKET_STATUS("ACCEPTED BY MSU");
			mTickestAccepted.setTICKET_LATITUDE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LATITUDE);
			mTickestAccepted.setTICKET_LONGITUDE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LONGITUDE);
			mTickestAccepted.setTICKET_DEALER_ID(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DEALER_ID);
			mTickestAccepted.setTICKET_MSU_ID(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_MSU_ID);
			mTickestAccepted.setTICKET_DRIVER_NAME(ApplicationArrayList.mAssignTicketsItems.get(position).DRIVER_NAME);
			mTickestAccepted.setTICKET_CREATED_DATE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_CREATED_DATE);
			ApplicationArrayList.mAcceptedItems.add(mTickestAccepted);
			// This database row takes the assigned ticket's own status, not the "ACCEPTED BY MSU"
			// set on the in-memory copy, plus the time to reach saved from the dialog.
			DatabaseQuery.insertAcceptTicketsDetails(getActivity(),ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DETAIL()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DRIVER_NUMBER()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_VECHICLE_TYPE()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_VECHICLE_NUMBER()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ADDRESS()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_CITY()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_STATE()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_LATITUDE()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_LONGITUDE()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_CREATED_DATE()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DEALER_ID()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_MSU_ID()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_STATUS()
					, ApplicationArrayList.mAssignTicketsItems.get(position).getDRIVER_NAME()
					, TICKETS_TIME_TO_REACH);
			// Stores the device's current coordinates as the first route point for this ticket,
			// and then sets LAST_LAT/LAST_LON to that same point.
			DatabaseQuery.insertGPSRouteMapCoordinates(getActivity() 
					,ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID(),ApplicationData.getUserIdSP(getActivity()),DateTime.getCurrentDateTime(),"0",AppUtils.getUserName(),""+ApplicationData.CURRENT_LATITUDE,""+ApplicationData.CURRENT_LONGITUDE);
			ApplicationData.LAST_LAT = ApplicationData.CURRENT_LATITUDE;
			ApplicationData.LAST_LON = ApplicationData.CURRENT_LONGITUDE;
			// Called with the accepted ticket's id.
			DatabaseQuery.deleteTicketFromHistoryTableIfResign(getActivity(),ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID()); 
			
			// Walks the back stack from newest to oldest and pops, inclusively, every named entry
			// other than MapMSUFragment; entries with a null name are skipped.
			FragmentManager fragmentManager = getFragmentManager();
			int count = fragmentManager.getBackStackEntryCount();
			if (count > 0) {
				// Example: stack [MapMSUFragment, AssingedTicketsFragment] gives count 2, so at
				// i=2 AssingedTicketsFragment is popped and at i=1 MapMSUFragment is kept.
				// popBackStack is asynchronous, so these reads see the stack as it was before any
				// pop.
				for (int i = count; i > 0; i--) {
					String fragmentName = fragmentManager.getBackStackEntryAt(i - 1).getName();
					if (fragmentName != null && !fragmentName.equalsIgnoreCase("MapMSUFragment")) {
						fragmentManager.popBackStack(fragmentName,FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
				}
			}
			// Opens the detail screen under the tag and back-stack name "TicketsListFragment",
			// with the same position and ticket id keys that onItemClick uses.
			Fragment newFragment = new TicketsDetailFragment();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			Bundle bundle = new Bundle();
			// put strings
			bundle.putString("TICKET_POSITION", "" + position);
			bundle.putString("TICKET_ID", ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID());
			// set Fragmentclass Arguments
			newFragment.setArguments(bundle);
			transaction.replace(R.id.frame_container, newFragment,
					"TicketsListFragment");
			transaction.addToBackStack("TicketsListFragment");
			// Commit the transaction
			transaction.commit();
			this.onDestroy();
			((HomeMSUActivity)getActivity()).invalidateOptionsMenu();
			ticketsAdapter.notifyDataSetChanged();
			startTracking();
			// The row is removed only here, after every read of mAssignTicketsItems.get(position)
			// above, including the bundle's TICKET_ID. Moving this earlier would make those reads
			// hit the next ticket or go out of range.
			ApplicationArrayList.mAssignTicketsItems.remove(position);
			// Reached after the accept dialog's callback, which is where this progress dialog is
			// created.
			ringProgressDialog.dismiss();
			(( HomeMSUActivity)getActivity()).FullScreencall();
		}
		public void startTracking(){
			((HomeMSUActivity)getActivity()).startTicketTracking();
		}
		/**
		 * Rebuilds the adapter from the shared list as it now stands; an empty result shows the
		 * placeholder row instead.
		 */
		@Override
		public void onMSUAssignedTicketServiceSuccess(MSUAssignedTickestResponse mAssignedResponse) {
			
			if(mAssignedResponse.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
				AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
				mSwipeRefreshLayout.setRefreshing(false);
			}else{
				try{
					try{
					ticketsAdapter = new AssignedTicketsAdapter(getActivity(), ApplicationArrayList.mAssignTicketsItems);
					ticketsAdapter.setAcceptTicketsListener(this);
					ticketsAdapter.setUnAcceptTicketListener(this);
					if(ticketsAdapter.getCount() == 0){
						ArrayList<String> noDataRows = new ArrayList<String>();
						noDataRows.add("NO DATA FOUND");
						No_Data_Found adapter = new No_Data_Found(getActivity(),noDataRows);
					    getListView().setAdapter(adapter); 
					}else{
						getListView().setAdapter(ticketsAdapter);
						getListView().setOnItemClickListener(this);
					}
					
				ticketsAdapter.notifyDataSetChanged();
				((HomeMSUActivity)getActivity()).invalidateOptionsMenu();
				mSwipeRefreshLayout.setRefreshing(false);
				}catch(IllegalStateException e){}
				}catch(Exception e){
					
				}
			}
			
		}
		/**
		 * Stops the spinner and restores the shared list that getAssignedTicketsFromServer emptied
		 * before the request.
		 */
		@Override
		public void onMSUAssignedTicketServiceFail(RetrofitError mAssignedResponse) {
			AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.network_error));
			mSwipeRefreshLayout.setRefreshing(false);
			// The rows still shown stay the shared list, so a tap on one finds its ticket.
			ApplicationArrayList.mAssignTicketsItems = new ArrayList<>();
			// ticketsAdapter is always the ticket adapter, even while the placeholder is on
			// screen, so its count, which may be 0, sets how many rows are copied back.
			for (int i = 0; i < ticketsAdapter.getCount(); i++) ApplicationArrayList.mAssignTicketsItems.add((AssignedTicketItem) ticketsAdapter.getItem(i));
		}
		/**
		 * Registered with HomeMSUActivity in onCreateView; it restores the home icon and pops a
		 * single back-stack entry.
		 */
		@Override
		public void onClickmsuHomeBackButton(View v) {
			((HomeMSUActivity)getActivity()).changeBackButtonToHomeButton();
			getFragmentManager().popBackStack();
		}
}
