/*
 * Shows one finished ticket from the cached history list. onCreateView reads the ticket's list
 * position, id, distance and travel time from its arguments, binds the form fields, loads the
 * ticket's stored images into a horizontal gallery and fills the fields from
 * ApplicationArrayList.mAcceptedItems. Tapping a gallery image or the map button replaces this
 * screen with ImagePreviewFragment and puts it on the back stack. The map route opens only when
 * HistoryFragment has cached a route image and the distance is above zero. The fragment registers
 * itself with HomeMSUActivity so the toolbar back button returns to the previous screen.
 */
package com.landeno.leyland.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.ImageItem;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.utils.ImageToBase64;
import com.landeno.leyland.views.adapters.GridViewAdapter;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class HistoryDetailFragment extends Fragment  implements AcceptedTicketService.onAcceptedTicketService,View.OnClickListener,HomeMSUActivity.msuHomeBackButton{
    private ProgressDialog ringProgressDialog=null;
    private EditText mDetailTxt=null,
    txtDriverName=null,
    mDriverNumTxt=null,
    mVechicleNumTxt=null,
    mVechicleTypeTxt=null,
    mAddressTxt=null,
    txtDistance=null,
            mTxtVwRemark=null;
    private EditText mEdTxtStatus=null;
    private Button mMapRouteIM=null;
    private Gallery mGridView=null;
    public double DISTANCE_TRAVEL=0;
    private String latLongDestination=null;
    private String latLongSource=null;
    private ArrayList<String> TOTAL_DISTANCE_TRAVEL;
    /**
     * Completion date of the ticket, copied in setTicketDetails and passed on to the route
     * preview.
     */
    public String END_TIME=null;
    private GridViewAdapter gridAdapter=null;
    private View rootView=null;
    /**
     * Index into ApplicationArrayList.mAcceptedItems, kept as the string it arrives as in the
     * arguments; setTicketDetails parses it.
     */
    private  String TICKET_POSITION=null;
    private  String TICKET_ID=null;
    private AccepetedTickestItem tickestItem=null;
    private CoordinatorLayout coordinatorLayout=null;
    /**
     * Starts as "0.0", is replaced by the DISTANCE argument, and is replaced again by the stored
     * travel distance when the ticket has one; onClick parses it to decide whether a route can be
     * shown.
     */
    private String DISTANCE="0.0";
    private String TIME_TAKEN=null;



    /**
     * Returns a new fragment with no arguments; onCreateView reads four argument keys, so a caller
     * must call setArguments before the fragment is shown.
     */
    public HistoryDetailFragment getInstance()
    {
        HistoryDetailFragment fragment=new HistoryDetailFragment();

        return fragment;
    }
    /**
     * Order matters: the arguments are read before getWidgets, which queries images by TICKET_ID,
     * and the widgets are bound before setTicketDetails writes into them.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {

        rootView=inflater.inflate(R.layout.historydetailfragment, container, false);
        TICKET_POSITION=getArguments().getString("TICKET_POSITION");
        TICKET_ID=getArguments().getString("TICKET_ID");
        DISTANCE=getArguments().getString("DISTANCE");
        TIME_TAKEN=getArguments().getString("TIME_TAKEN");
        getWidgets();
        setTicketDetails();
        ((HomeMSUActivity)getActivity()).changeHomeButtonToBackButton();
        ((HomeMSUActivity) getActivity()).setOnclickListener(this);
        ((HomeMSUActivity)getActivity()).FullScreencall();



        return rootView;
    }
    @Override
    public void onPause()
    {super.onPause();
    }
    public void getWidgets()
    {



       mDetailTxt=(EditText)rootView.findViewById(R.id.txtTicketDetail);
         mEdTxtStatus=(EditText)rootView.findViewById(R.id.mEdTxtStatus);
        txtDriverName=(EditText)rootView.findViewById(R.id.txtDriverName);
       mDriverNumTxt=(EditText)rootView.findViewById(R.id.txtDriverNum);
        mVechicleNumTxt=(EditText)rootView.findViewById(R.id.txtVechicleNum);
        mVechicleTypeTxt=(EditText)rootView.findViewById(R.id.txtVechicleType);
        mAddressTxt=(EditText)rootView.findViewById(R.id.txtAddress);
        txtDistance=(EditText)rootView.findViewById(R.id.txtDistance);
        mTxtVwRemark=(EditText)rootView.findViewById(R.id.mTxtVwRemark);
       mMapRouteIM=(Button)rootView.findViewById(R.id.iMMapRoute);
        mGridView=(Gallery)rootView.findViewById(R.id.gridView);
        mMapRouteIM.setOnClickListener(this);
       coordinatorLayout=(CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout);

        // A fresh list replaces any images left from a previously opened ticket before the query
        // for this ticket runs; the adapter below is built on whatever list the static field holds
        // once that query returns.
        ApplicationArrayList.imageItems=new ArrayList<>();
       DatabaseQuery.getImageDetails(getActivity(),TICKET_ID);


        gridAdapter = new GridViewAdapter(getActivity(),R.layout.grid_item_layout, ApplicationArrayList.imageItems);
        mGridView.setAdapter(gridAdapter);
        // Tapping a thumbnail opens it in ImagePreviewFragment with its title and image as
        // arguments; the back stack entry lets the back button return here.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                ImageItem item = (ImageItem) parent.getItemAtPosition(position);


                // Show the selected image in a preview fragment
                Fragment newFragment=new ImagePreviewFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle intent=new Bundle();
                intent.putString("title", item.getTitle());
                intent.putParcelable("image", item.getImage());
                newFragment.setArguments(intent);


                // Replace whatever is in the fragment_container view with this fragment,
                // and add the transaction to the back stack

                transaction.replace(R.id.frame_container, newFragment,"HistoryDetailFragment");
                transaction.addToBackStack("HistoryDetailFragment");

                // Commit the transaction
                transaction.commit();

            }
        });




    }
    /**
     * Fills the form from the cached list entry at TICKET_POSITION. A null list, entry or view is
     * caught and logged, and the fields not yet reached stay empty; a non-numeric position is not
     * caught here.
     */
    public void setTicketDetails()
    {
        try {
            tickestItem = ApplicationArrayList.mAcceptedItems.get(Integer.parseInt(TICKET_POSITION));

            txtDriverName.setText(tickestItem.getTICKET_DRIVER_NAME());
            mDetailTxt.setText(tickestItem.getTICKET_DETAIL());
            mEdTxtStatus.setText(tickestItem.getTICKET_STATUS());
            mDriverNumTxt.setText(tickestItem.getTICKET_DRIVER_NUMBER());
            mVechicleNumTxt.setText(tickestItem.getTICKET_VECHICLE_NUMBER());
            mVechicleTypeTxt.setText(tickestItem.getTICKET_VECHICLE_TYPE());
            mAddressTxt.setText(tickestItem.getTICKET_ADDRESS());
            // The map button's tag holds the ticket's latitude and longitude joined by a comma.
            mMapRouteIM.setTag(tickestItem.getTICKET_LATITUDE() + "," + tickestItem.getTICKET_LONGITUDE());
            END_TIME = tickestItem.getTICKET_HISTORY_MSU_COMPLETE_DATE();
            // A stored distance takes precedence: it is shown with a " KM" suffix and also
            // replaces DISTANCE, so the route check in onClick uses it. Otherwise the DISTANCE
            // argument is shown as is, without a unit.
            if(tickestItem.getTBL_TRAVEL_HISTORY_DISTANCE()!=null) {
                txtDistance.setText(tickestItem.getTBL_TRAVEL_HISTORY_DISTANCE() + " KM");
                DISTANCE=tickestItem.getTBL_TRAVEL_HISTORY_DISTANCE();
            }else
            {
                txtDistance.setText(DISTANCE);
            }
            if(tickestItem.getTICKET_REMARK()!=null)
            {
                mTxtVwRemark.setText(tickestItem.getTICKET_REMARK());
            }else
            {
                // With no remark, the field is kept at least 45 pixels tall so it does not
                // collapse.
                mTxtVwRemark.setMinHeight(45);
            }
        }catch (NullPointerException ex)
        {Log.i("GETTING HISTORY","HISTORYDETAILFRAGMENT -->"+ex);}


    }


    /**
     * Builds a service with this fragment as its listener and sends the request; the two callbacks
     * below have empty bodies, so neither outcome changes this screen.
     */
    public void sendTicketStatus(AcceptedTickestRequest request)
    {
        AcceptedTicketService acceptedTicketService=new AcceptedTicketService(getActivity(),this);
        acceptedTicketService.sendAcceptedTicketsRequest(request);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iMMapRoute:
                try {
                    try {
                        // The preview opens only when a route image is cached and DISTANCE parses
                        // to more than zero. For example, DISTANCE "0.0" shows the "No route
                        // found!" alert. A non-numeric DISTANCE throws NumberFormatException,
                        // which is caught, so nothing is shown.
                        if (ApplicationConstants.ROUTE_IMAGE != null&&Double.parseDouble(DISTANCE)>0)
                        {
                            Fragment newFragment = new ImagePreviewFragment();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            Bundle intent = new Bundle();
                            // ImageToBase64 turns the cached route string into the parcelable the
                            // preview reads under "image".
                            intent.putParcelable("image", ImageToBase64.getImageFromBase64(ApplicationConstants.ROUTE_IMAGE));
                            intent.putString("title", null);
                            // The distance the server measured along the ticket's route.
                            intent.putString("DISTANCE_TRAVEL", DISTANCE);
                            // The ticket's completion date and travel time are passed through to
                            // the preview with the route.
                            intent.putString("END_TIME", END_TIME);
                            intent.putString("DISTANCE", DISTANCE);
                            intent.putString("TIME_TAKEN", TIME_TAKEN);
                            newFragment.setArguments(intent);
                            transaction.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim, R.anim.pop_enter, R.anim.pop_exit);

                            // Replace whatever is in the fragment_container view with this fragment,
                            // and add the transaction to the back stack

                            transaction.replace(R.id.frame_container, newFragment, "HistoryDetailFragment");
                            transaction.addToBackStack("HistoryDetailFragment");

                            // Commit the transaction
                            transaction.commit();
                        } else
                            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 1, "No route found!");

                    } catch (NumberFormatException nf) {
                    }
                }catch (Exception ee)
                {
                }


                break;
        }
    }

    @Override
    public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse acceptedTicketResponse)
    {

    }

    @Override
    public void onAcceptedTicketServiceFail(RetrofitError retrofitError)
    {

    }

    /**
     * Returns to the previous back stack entry, which is the ticket list when this screen was
     * opened from HistoryFragment.
     */
    @Override
    public void onClickmsuHomeBackButton(View view) {
        getFragmentManager().popBackStack();
    }
}
