/*
 * Holds app-wide static lists of tickets, images, contacts, profile details, time strings, GPS
 * track requests and map route points, plus a fixed array of twenty coordinate strings. None of
 * the lists is created here, so each stays null until other code assigns it, and every reader sees
 * that same instance.
 */
package com.landeno.leyland.persistance;

import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.model.ContactItem;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.model.GPSTrackRequest;
import com.landeno.leyland.model.ImageItem;
import com.landeno.leyland.model.ProfileDetailsItem;
import com.google.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ApplicationArrayList {
    public static ArrayList<AccepetedTickestItem> mAcceptedItems;
    public static ArrayList<ImageItem> imageItems;
    public static ArrayList<AssignedTicketItem> mAssignTicketsItems;
    public static ArrayList<AssignedTicketItem> mDealerAllTicketsDetails;
    public static ArrayList<DriverTicketsHistoryItem> mDriverHistoryItem;
    public static ArrayList<DriverTicketsHistoryItem> mDriverHistoryPageItem;
    public static ArrayList<ContactItem> mContactItem;
    public static ArrayList<ProfileDetailsItem> profileDetailsItems;
    public static ArrayList<String> timeDifference;
    public static ArrayList<GPSTrackRequest> trackRequestArrayList;
    public static List<LatLng> mMapRouteLatLon;

    /**
     * Twenty entries, each a latitude and a longitude in decimal degrees written as one string
     * with a comma and a space between them. final fixes the array reference but not its elements.
     */
    public final static String[] msuLocationArr = new String[]{"12.971599, 77.594563", "12.971271, 77.596811", "12.974240, 77.600673", "12.972317, 77.600588", "12.975202, 77.593378", "12.978422, 77.582070", "12.973383, 77.578722",
            "12.984988, 77.581340", "12.988919, 77.595309", "12.991428, 77.576619", "12.990445, 77.603613", "12.990278, 77.608591", "12.987497, 77.606059", "12.993665, 77.603077", "12.996299, 77.608398", "12.996278, 77.611746",
            "12.994459, 77.613806", "12.991156, 77.598764", "12.996592, 77.599515", "12.990905, 77.597283"
    };

}
