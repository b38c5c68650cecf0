/*
 * Fetches the tickets assigned to an MSU and rebuilds the local accepted-ticket cache from them,
 * unless the server reports a login on another device. The response is first stored in the
 * ApplicationData singleton. Each ticket detail is then copied into the static
 * ApplicationArrayList.mAcceptedItems list and into a database row through DatabaseQuery. No
 * listener is notified, so other code reads the results later from these shared stores.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MSUAcceptedTicketsService extends BaseService{
	private Context mContext=null;
	public MSUAcceptedTicketsService(Context mContext)
	{
		this.mContext=mContext;
	}

	/**
	 * The request is sent asynchronously through Retrofit, so this method returns at once and all
	 * work happens in the callback.
	 */
	public void getMSUAcceptedTicketsService(MSUAssignedTicketRequest mMSUAssignedTicketRequest)
	{
		ISigninService service = mRestAdapter.create(ISigninService.class);
		service.getMSUAssignedTickets(mMSUAssignedTicketRequest, new Callback<MSUAssignedTickestResponse>() {
			@Override
			public void success(MSUAssignedTickestResponse mMSUAssignedTickestResponse, Response response)
			{
				// A status equal to the other-device message, ignoring case, skips every update,
				// so the list, table and singleton keep their previous contents.
				if(!mMSUAssignedTickestResponse.getStatus().equalsIgnoreCase("You already loggedIn some other device!"))
				{
					// Any exception inside this block ends the loop early. Tickets before the
					// failing one stay in the list and the table, and later ones are dropped.
					try{
						// The response is stored before the loop, so it is kept even if copying
						// the tickets fails partway.
						ApplicationData.getInstance().setMSUAssignedTickestResponse(mMSUAssignedTickestResponse);
						MSUAssignedTickestResponse tickestResponse=ApplicationData.getInstance().getMSUAssignedTickestResponse();

						// Replace the stored accepted tickets with the ones from the response
						DatabaseQuery.deleteMSUAcceptedTicketsDetails(mContext);
						// A fresh list replaces the old one, so together with the delete above
						// both stores hold only this response's tickets. If tktDetails is null,
						// the size call throws and leaves an empty list and an emptied table.
						ApplicationArrayList.mAcceptedItems=new ArrayList<AccepetedTickestItem>();
						for(int i=0;i<tickestResponse.tktDetails.size();i++)
						{
							AccepetedTickestItem item=new AccepetedTickestItem();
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
							item.setTICKET_DRIVER_NAME(tickestResponse.tktDetails.get(i).getClientName());
							ApplicationArrayList.mAcceptedItems.add(item);
							// Writes the same fifteen fields in the same order as the setters
							// above, followed by an empty final argument.
							DatabaseQuery.insertAcceptTicketsDetails(mContext,tickestResponse.tktDetails.get(i).getId(),
														tickestResponse.tktDetails.get(i).getIssue(),
														tickestResponse.tktDetails.get(i).getMobileNumber(),
														tickestResponse.tktDetails.get(i).getVehicleType(),
														tickestResponse.tktDetails.get(i).getVechicleNumber(),
														tickestResponse.tktDetails.get(i).getAddress(),
														tickestResponse.tktDetails.get(i).getCity(),
														tickestResponse.tktDetails.get(i).getState(),
														tickestResponse.tktDetails.get(i).getLattitude(),
														tickestResponse.tktDetails.get(i).getLongitude(),
														tickestResponse.tktDetails.get(i).getCreatedDateISTStr(),
														tickestResponse.tktDetails.get(i).getDealerId(),
														tickestResponse.tktDetails.get(i).getMsuId(),
														tickestResponse.tktDetails.get(i).getStatus(),
														tickestResponse.tktDetails.get(i).getClientName(),"" );
							// Called once per ticket, in response order.
							ApplicationData.setAcceptTicketsId(mContext,tickestResponse.tktDetails.get(i).getId());
						}
					}catch (NullPointerException e) {
					}
					catch (Exception e) {

					}
				}
			}

			// Network or server errors leave the list, the table and the singleton as they were.
			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
}
