/*
 * Lists vehicles with an edit and a delete button on each row. getView fills the row's text fields
 * and tags both buttons with the vehicle id. It also attaches click handlers that pass the row
 * position, that id and the whole row view to the customButtonListener registered through
 * setCustomButtonListener. While no listener is set, taps on the buttons do nothing.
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
import com.landeno.leyland.model.MyVehicleDetailsItem;

import java.util.List;

public class Vechicle_Details_Adapter extends BaseAdapter {

	Context ctx;

	List<MyVehicleDetailsItem> details_lists;
	/**
	 * May stay null; each handler reads it at tap time, so a listener set after the rows were
	 * built still receives their taps.
	 */
	customButtonListener customListener;

	public interface customButtonListener {
		public void onButtonClickListenerEdit(int row, String vehicle_id, View view);

		public void onButtonClickListenerDelete(int row, String vehicle_id, View view);
	}

	public void setCustomButtonListener(customButtonListener listener) {
		this.customListener = listener;
	}

	public Vechicle_Details_Adapter(Context ctx, List<MyVehicleDetailsItem> details_lists) {
		this.ctx = ctx;
		this.details_lists = details_lists;
	}

	@Override
	public int getCount() {
		return details_lists.size();
	}

	@Override
	public Object getItem(int position) {
		return details_lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from indexOf, so vehicles that are equal by equals share the index of the
		// first.
		return details_lists.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.myvechiclerow, null);
		}

		ImageView deleteVechicle_ImgVw = (ImageView) convertView.findViewById(R.id.deleteVechicle_ImgVw);
		ImageView mBtnEdit = (ImageView) convertView.findViewById(R.id.mBtnEditVehi);


		TextView vechicle_Number_TxtView = (TextView) convertView.findViewById(R.id.vechicle_Number_TxtView);
		TextView driverNumber_TxtView = (TextView) convertView.findViewById(R.id.driverNumber_TxtView);
		// Names differ from content: driverNumber_TxtView shows the registration number, and
		// engineNumber_TxtView shows the date of sale.
		TextView engineNumber_TxtView = (TextView) convertView.findViewById(R.id.engineNumber_TxtView);

		MyVehicleDetailsItem row_pos = details_lists.get(position);

		vechicle_Number_TxtView.setText(row_pos.getVechicle_Number());
		driverNumber_TxtView.setText(row_pos.getRegistrationNumber());
		engineNumber_TxtView.setText(row_pos.getDateOfSale());

		// The vehicle id rides on each button's tag, and the handlers read it back with toString
		// when they call the listener.
		deleteVechicle_ImgVw.setTag(row_pos.getVechicleId());
		mBtnEdit.setTag(row_pos.getVechicleId());

		// convertView is reassigned above, so a final copy is needed for the anonymous handlers to
		// capture it; the listener receives this row view along with the id.
		final View finalConvertView = convertView;
		// Handlers are set again on every bind, so a recycled row reports its current position
		// rather than the one it was built for.
		deleteVechicle_ImgVw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customListener != null) {
					customListener.onButtonClickListenerDelete(position, v.getTag().toString(), finalConvertView);
				}
			}
		});
		mBtnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customListener != null) {
					customListener.onButtonClickListenerEdit(position, v.getTag().toString(), finalConvertView);
				}
			}
		});

		return convertView;
	}
}
