/*
 * Lists tickets assigned to the user and lets them accept or reject each one. getView fills the
 * shared ticket row, stores the ticket id as the tag of both buttons, and shows or hides the
 * buttons from a database query made on every bind. A button tap checks the stored availability
 * status and the static ASSIGN_TICKET_DIALOG flag. It then hands the row, ticket id and driver
 * number to the listener set through setAcceptTicketsListener or setUnAcceptTicketListener. The
 * context must be a HomeMSUActivity, because the click handlers cast it to refresh the options
 * menu.
 */
package com.landeno.leyland.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.HomeMSUActivity;

import java.util.List;

public class AssignedTicketsAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Both callbacks are optional; while one is null, a tap on its button still sets the flag but
	 * calls nothing.
	 */
	acceptTicketsListener acceptTicketsListener = null;
	unAcceptTicketListener unacceptTicketListener = null;
	List<AssignedTicketItem> mTicketsItems;

	public AssignedTicketsAdapter(Context ctx, List<AssignedTicketItem> ticketItems) {
		mContext = ctx;
		mTicketsItems = ticketItems;
	}

	public void setAcceptTicketsListener(acceptTicketsListener acceptTicketsListener) {
		this.acceptTicketsListener = acceptTicketsListener;
	}

	public void setUnAcceptTicketListener(unAcceptTicketListener unacceptTicketListener) {
		this.unacceptTicketListener = unacceptTicketListener;
	}

	@Override
	public int getCount() {
		return mTicketsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mTicketsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from indexOf, so items that are equal by equals all report the index of the
		// first of them.
		return mTicketsItems.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		TextView txtDetail, txtVwLocationHead, txtTitle, mTxtVwTime, txtAddress, txtVwTimeHead, mTxtVwTicketId, txtVwIdTx, txtVwTitleTx;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater.inflate(R.layout.assignedticketrow, null);
		}

		txtVwTitleTx = (TextView) convertView.findViewById(R.id.TxtVwTitleTx);
		txtVwIdTx = (TextView) convertView.findViewById(R.id.TxtVwIdTx);
		txtVwLocationHead = (TextView) convertView.findViewById(R.id.TxtVwLocationHead);
		txtVwTimeHead = (TextView) convertView.findViewById(R.id.TxtVwTimeHead);
		txtTitle = (TextView) convertView.findViewById(R.id.mTxtIssue);
		mTxtVwTime = (TextView) convertView.findViewById(R.id.mTxtMsuName);
		txtAddress = (TextView) convertView.findViewById(R.id.TxtVwLocation);
		txtDetail = (TextView) convertView.findViewById(R.id.mTxtDate);
		mTxtVwTicketId = (TextView) convertView.findViewById(R.id.mTxtVwTicketId);


		AssignedTicketItem row_pos = mTicketsItems.get(position);
		txtTitle.setText(row_pos.getTICKET_VECHICLE_NUMBER());
		mTxtVwTime.setText(row_pos.getTICKET_CREATED_DATE());
		txtAddress.setText(row_pos.getTICKET_ADDRESS());
		txtDetail.setText(row_pos.getTICKET_DETAIL());
		mTxtVwTicketId.setText(row_pos.getTICKET_ID());


		ImageView mBtnAccept = (ImageView) convertView.findViewById(R.id.BtnAccept);
		ImageView mBtnReject = (ImageView) convertView.findViewById(R.id.BtnReject);

		// The tag carries the ticket id to the click handlers, which read it back from the tapped
		// view.
		mBtnAccept.setTag(row_pos.getTICKET_ID());
		mBtnReject.setTag(row_pos.getTICKET_ID());

		// The buttons are hidden when this query returns false and shown again when it returns true.
		if (!DatabaseQuery.getTicketWithClosedStatus(mContext)) {
			mBtnAccept.setVisibility(View.GONE);
			mBtnReject.setVisibility(View.GONE);
		} else {
			mBtnAccept.setVisibility(View.VISIBLE);
			mBtnReject.setVisibility(View.VISIBLE);
		}
		// Handlers are attached anew on every bind and replace those of a recycled row, so the
		// captured position always matches the item now shown.
		mBtnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String availabilityStatus = ApplicationData.getISAvailabilityStatus(mContext);
				// Only the text "false", in any letter case, blocks the action; any other stored
				// value lets the tap through.
				if(availabilityStatus.equalsIgnoreCase("false")) {
					AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, "Change Status to Online to Accept the Ticket");
				}else {

					// The static flag lets one tap through across all rows. It is set before the
					// listener runs, so later taps on any accept or reject button are ignored
					// until the flag is cleared again.
					if (!ApplicationConstants.ASSIGN_TICKET_DIALOG) {
						ApplicationConstants.ASSIGN_TICKET_DIALOG = true;
						AssignedTicketItem row_pos = mTicketsItems.get(position);
						if (acceptTicketsListener != null) {
							// The ticket id comes from the tag set at bind time, and the driver
							// number from the list item at the captured position.
							acceptTicketsListener.onAcceptTicketsListener(position, v.getTag().toString(), row_pos.getTICKET_DRIVER_NUMBER());
						}
					}
					((HomeMSUActivity) mContext).invalidateOptionsMenu();
				}
			}
		});

		mBtnReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String availabilityStatus = ApplicationData.getISAvailabilityStatus(mContext);
				if(availabilityStatus.equalsIgnoreCase("false")) {
					AppUtils.showToast(mContext, ApplicationConstants.TOAST_TYPE_FAIL, "Change Status to Online to Reject the Ticket");
				}else {
					// This uses the same one-tap guard as accept, but here the options menu is
					// refreshed only inside this branch. A tap that the flag turns away leaves the
					// menu as it is.
					if (!ApplicationConstants.ASSIGN_TICKET_DIALOG) {
						ApplicationConstants.ASSIGN_TICKET_DIALOG = true;
						AssignedTicketItem row_pos = mTicketsItems.get(position);
						if (unacceptTicketListener != null) {
							unacceptTicketListener.onunAcceptTicketListener(position, v.getTag().toString(), row_pos.getTICKET_DRIVER_NUMBER());
						}
						((HomeMSUActivity) mContext).invalidateOptionsMenu();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Callback for the accept button: row is the list position, and driver_id receives the item's
	 * driver number.
	 */
	public interface acceptTicketsListener {

		public void onAcceptTicketsListener(int row, String ticket_id, String driver_id);
	}

	/**
	 * Callback for the reject button, called with the same kinds of arguments as the accept
	 * callback.
	 */
	public interface unAcceptTicketListener {

		public void onunAcceptTicketListener(int row, String ticket_id, String driver_id);
	}
}
