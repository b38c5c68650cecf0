/*
 * Fetches the tickets assigned to an MSU, appends them to the static
 * ApplicationArrayList.mAssignTicketsItems list, and then notifies the calling screen. When the
 * context is HomeMSUActivity, success refreshes its options menu and adapter before the optional
 * listener is told. Failure refreshes only the menu and passes the RetrofitError on. Every call to
 * the listener is guarded by a null check, so it may be left out.
 */
package com.landeno.leyland.services;

import android.content.Context;
import android.util.Log;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.views.HomeMSUActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MSUAssignedTicketService extends BaseService{
	private Context mContext=null;
	/**
	 * Stays null with the one-argument constructor; results then reach only the shared stores and
	 * HomeMSUActivity.
	 */
	private onMSUAssignedTicketService mCallBack=null;
	public MSUAssignedTicketService(Context mContext)
	{

		this.mContext=mContext;
	}
	
	public MSUAssignedTicketService(Context mContext,onMSUAssignedTicketService mCallBack)
	{
		this.mContext=mContext;
		this.mCallBack=mCallBack;
	}
	
	public void getMSUAssignedTickets(MSUAssignedTicketRequest mMSUAssignedTicketRequest)
	{
		ISigninService service = mRestAdapter.create(ISigninService.class);
		// Runs asynchronously, and results arrive only through the callbacks below.
		service.getMSUAssignedTickets(mMSUAssignedTicketRequest, new Callback<MSUAssignedTickestResponse>() {
			@Override
			public void success(MSUAssignedTickestResponse mMSUAssignedTickestResponse, Response response) {
				try{
					// The status check sits inside the try, so a null response or status is caught
					// below and reported as success with a null response. A status matching the
					// other-device message ends the call without notifying any listener.
					if(!mMSUAssignedTickestResponse.getStatus().equalsIgnoreCase("You already loggedIn some other device!"))
					{
						ApplicationData.getInstance().setMSUAssignedTickestResponse(mMSUAssignedTickestResponse);
						MSUAssignedTickestResponse tickestResponse=ApplicationData.getInstance().getMSUAssignedTickestResponse();
						if(tickestResponse.tktDetails != null ){
							// When the NOT_ASSIGN_TICKETS flag is set, no tickets are copied, but
							// the response is still stored and the listener is still told of
							// success.
							if(!ApplicationConstants.NOT_ASSIGN_TICKETS)
							{
								for(int i=0;i<tickestResponse.tktDetails.size();i++)
								{
									AssignedTicketItem item=new AssignedTicketItem();
									item.setTICKET_ID(tickestResponse.tktDetails.get(i).getId());
									item.setTICKET_DETAIL(tickestResponse.tktDetails.get(i).getIssue());
									item.setTICKET_DRIVER_NUMBER(tickestResponse.tktDetails.get(i).getMobileNumber());
									item.setTICKET_VECHICLE_TYPE(tickestResponse.tktDetails.get(i).getVehicleType());
									item.setTICKET_VECHICLE_NUMBER(tickestResponse.tktDetails.get(i).getVechicleNumber());
									item.setTICKET_ADDRESS(tickestResponse.tktDetails.get(i).getAddress());
									item.setTICKET_CITY(tickestResponse.tktDetails.get(i).getCity());
									item.setTICKET_STATE(tickestResponse.tktDetails.get(i).getState());
									item.setTICKET_LATITUDE(tickestResponse.tktDetails.get(i).getLattitude());
									item.setTICKET_LONGITUDE(tickestResponse.tktDetails.get(i).getLongitude());
									item.setTICKET_CREATED_DATE(tickestResponse.tktDetails.get(i).getCreatedDateISTStr());
									item.setTICKET_DEALER_ID(tickestResponse.tktDetails.get(i).getDealerId());
									item.setTICKET_MSU_ID(tickestResponse.tktDetails.get(i).getMsuId());
									item.setTICKET_STATUS(tickestResponse.tktDetails.get(i).getStatus());
									item.setDRIVER_NAME(tickestResponse.tktDetails.get(i).getClientName());
									// Items are only appended and the list is not cleared here.
									// Two calls that each return three tickets leave six entries
									// unless the list is emptied in between.
									ApplicationArrayList.mAssignTicketsItems.add(item);
								}}
						}
						// Compare the simple class name of the calling context
						// The match ignores the package and letter case. The casts below still
						// need the context to be that exact activity class.
						if(mContext.getClass().getSimpleName().equalsIgnoreCase("HomeMSUActivity"))
						{
							((HomeMSUActivity)mContext).invalidateOptionsMenu();
							((HomeMSUActivity)mContext).refreshAdapter();
							if(mCallBack!=null)
								mCallBack.onMSUAssignedTicketServiceSuccess(mMSUAssignedTickestResponse);
						}
						else
						{
							if(mCallBack!=null) mCallBack.onMSUAssignedTicketServiceSuccess(mMSUAssignedTickestResponse);
						}
					}
				}catch (NullPointerException e) {
					Log.d("Error", "MSUAssignedTickestResponse --"+e);
					// Listeners must accept a null response here and treat it as a processing
					// error.
					if(mCallBack!=null) mCallBack.onMSUAssignedTicketServiceSuccess(null);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Mirrors the success path. For HomeMSUActivity only the menu is refreshed, and
				// the error goes to the listener if one was given.
				if(mContext.getClass().getSimpleName().equalsIgnoreCase("HomeMSUActivity"))
				{
					((HomeMSUActivity)mContext).invalidateOptionsMenu();
					if(mCallBack!=null)
						mCallBack.onMSUAssignedTicketServiceFail(error);
				}
				else
				{
					if(mCallBack!=null) mCallBack.onMSUAssignedTicketServiceFail(error);
				}
			}
		});
	}
	/**
	 * Implemented by the screen that starts the request. Success may carry null after a
	 * NullPointerException during processing.
	 */
	public interface onMSUAssignedTicketService
	{
		public void onMSUAssignedTicketServiceSuccess(MSUAssignedTickestResponse mMSUAssignedTickestResponse);
		public void onMSUAssignedTicketServiceFail(RetrofitError error);
		
	}
}
