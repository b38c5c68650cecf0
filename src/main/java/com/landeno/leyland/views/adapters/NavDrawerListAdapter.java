/*
 * Supplies drawer rows from a list of NavDrawerItem, inflating drawer_list_item only when no row
 * is offered for reuse. The counter badge reads the static
 * ApplicationArrayList.mAssignTicketsItems at bind time. It is therefore only as current as the
 * last redraw of the list.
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
import com.landeno.leyland.model.NavDrawerItem;
import com.landeno.leyland.persistance.ApplicationArrayList;

import java.util.ArrayList;

/**
 * Rows of the drawer: icon and title. The assigned-tickets row also counts the assigned tickets,
 * so the list is refreshed after each fetch.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NavDrawerItem> mNavDrawerItems;

    public NavDrawerListAdapter(Context ctx, ArrayList<NavDrawerItem> navDrawerItems) {
        mContext = ctx;
        mNavDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return mNavDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change if items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_list_item, parent, false);
        }
        NavDrawerItem item = mNavDrawerItems.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        TextView counter = (TextView) convertView.findViewById(R.id.counter);
        // A null list counts as zero tickets.
        int count = ApplicationArrayList.mAssignTicketsItems == null ? 0 : ApplicationArrayList.mAssignTicketsItems.size();
        // The row is picked by its icon, so any row using mnotification gets the badge.
        if (item.getIcon() == R.drawable.mnotification && count > 0) {
            // "" + count turns 3 into "3"; setText(int) would treat the number as a resource id.
            counter.setText("" + count);
            counter.setVisibility(View.VISIBLE);
        } else {
            // Hiding the counter in this branch stops a reused row from keeping another row's
            // badge.
            counter.setVisibility(View.GONE);
        }
        return convertView;
    }
}
