/*
 * Reads and writes the app's local SQLite tables through static methods. The tables cover the
 * signed-in user, the MSU's active tickets and their completed history, ticket images, queued GPS
 * points, per-ticket route points, the driver's ticket list copied from the server response, a
 * shortcut flag and the user's vehicles. Nearly every method follows the same sequence: get the
 * DatabaseHelper singleton, open a connection, work through the shared static sqLiteDatabase, then
 * close. Most read methods return nothing and instead fill static lists on ApplicationArrayList,
 * some replacing the list first and others appending, so callers read results from that shared
 * state. Several tables pair an insert marked "false" with a read of pending rows and a later
 * update or delete by Id.
 */
package com.landeno.leyland.persistance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.model.GPSTrackRequest;
import com.landeno.leyland.model.ImageItem;
import com.landeno.leyland.model.MyVehicleDetailsItem;
import com.landeno.leyland.model.ProfileDetailsItem;
import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.utils.ImageToBase64;
import com.landeno.leyland.utils.UniqueId;
import com.google.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseQuery {

	/**
	 * Shared handle that the methods here read right after calling one of DatabaseHelper's open
	 * methods; nothing in this class assigns it, so every query depends on it being non-null once
	 * that open call returns. Because it is one static field, a method that calls another method
	 * here (getCompleteTicket calling deleteTicketsFromTickets) closes its own connection before
	 * the nested call, which opens and closes its own.
	 */
	public static SQLiteDatabase sqLiteDatabase = null;

	/**
	 * Stores the signed-in user's account as one User_Table row, including the password exactly as
	 * passed, and then hands profileImageUrl to ImageToBase64.saveImageToSDCardFromServer while
	 * the connection is still open. Nothing checks for an existing row with the same Id;
	 * deleteUserTable and deleteDatabase are the methods that clear the table.
	 */
	public static long insertUserDetails(Context mContext,String username, String userId,String password,String mobile,  String alternate_phone,String email, String dealer_code, String address,
			String role, String active, String city, String state,String profileImageUrl){

		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		// The name reaches AppUtils before any database write. SQLiteDatabase.insert reports
		// failure by returning -1 rather than throwing, so the name is set whether or not the row
		// is stored.
		AppUtils.setUserName(username);
		
		/*
		 * set column with corresponding values
		 */
		ContentValues cv = new ContentValues();
		cv.put("Id", userId);
		cv.put("Name", username);
		cv.put("Password", password);
		cv.put("Phone", mobile);
		cv.put("Alternet_Phone", alternate_phone);
		cv.put("Email", email);
		cv.put("Dealer_Code", dealer_code);
		cv.put("Address", address);
		cv.put("City", city);
		cv.put("State", state);
		cv.put("Role", role);
		cv.put("Active", active);
		sqLiteDatabase.insert("User_Table ", null, cv);
		ImageToBase64.saveImageToSDCardFromServer(profileImageUrl, mContext);
		
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		// Always 0; the row id that insert produced is discarded, so a failed insert cannot be
		// detected from this value.
		return 0;
	}


	/**
	 * Deletes every User_Table row (null where clause) and leaves the table itself in place. It
	 * clears exactly what insertUserDetails writes.
	 */
	public static void deleteUserTable(Context  mContext){
		
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		sqLiteDatabase.delete("User_Table ", null, null);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}

	/**
	 * Replaces ApplicationArrayList.profileDetailsItems with a new list, adds one
	 * ProfileDetailsItem per User_Table row, and returns that same shared list. The caller and
	 * every other reader of the static field therefore hold one object. An empty table gives an
	 * empty list, never null. Password, Dealer_Code and Active are not copied into the items.
	 */
	public static ArrayList<ProfileDetailsItem> getUserProfileDetails(Context mContext ){
		
		ApplicationArrayList.profileDetailsItems = new ArrayList<>();
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		// A full-table query with no selection, ordering or limit, so rows arrive in the table's
		// natural order.
		Cursor cursor = sqLiteDatabase.query("User_Table ", null, null, null, null, null, null);

		if (cursor != null) {

			while (cursor.moveToNext()) {
				
				ProfileDetailsItem profileDetailsItem = new ProfileDetailsItem();
				// AppUtils' user name is overwritten for each row, so with several rows the last
				// one read wins; with the usual single row it simply mirrors that row's Name.
				AppUtils.setUserName(cursor.getString(cursor.getColumnIndex("Name")));
				profileDetailsItem.setUserName(cursor.getString(cursor.getColumnIndex("Name")));
				profileDetailsItem.setUserId(cursor.getString(cursor.getColumnIndex("Id")));
				profileDetailsItem.setMobileNumber(cursor.getString(cursor.getColumnIndex("Phone")));
				profileDetailsItem.setAlternateMobileNumber(cursor.getString(cursor.getColumnIndex("Alternet_Phone")));
				profileDetailsItem.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
				profileDetailsItem.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
				profileDetailsItem.setCity(cursor.getString(cursor.getColumnIndex("City")));
				profileDetailsItem.setState(cursor.getString(cursor.getColumnIndex("State")));
				profileDetailsItem.setRole(cursor.getString(cursor.getColumnIndex("Role")));
				ApplicationArrayList.profileDetailsItems.add(profileDetailsItem);
				
				
			}
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);

		// The list returned here is the static field itself, so a later call to this method
		// replaces the field but leaves earlier returned references unchanged.
		return ApplicationArrayList.profileDetailsItems;
	}
	
	
	/**
	 * Overwrites the editable profile columns of the row whose Id equals AppUtils.getUserId(), so
	 * AppUtils must already hold the signed-in user's id. Id, Role, Active and Dealer_Code are
	 * left untouched.
	 */
	public static void  updateProfileDetails(Context  mContext,String username , String   password, String  email, String mobile, String  alternateMobile,
			String  address, String  city, String state){
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		ContentValues values = new ContentValues();
		values.put("Name", username);
		values.put("Password", password);
		values.put("Email", email);
		values.put("Phone", mobile);
		values.put("Alternet_Phone", alternateMobile);
		values.put("Address",address);
		values.put("City",city);
		values.put("State", state);
		
		// The in-memory name changes before the update runs, so it changes even when no row
		// matches the id.
		AppUtils.setUserName(username);
		
		// If no row has this Id, update affects zero rows and nothing else reports it; the
		// returned row count is ignored.
		sqLiteDatabase.update("User_Table ", values, "Id = ? ",new String[]{AppUtils.getUserId()});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}
	
	/**
	 * Changes only the Password column for the row with the given id, taking the id from the
	 * caller rather than from AppUtils. An unknown id updates zero rows silently.
	 */
	public static void  updateProfilePassword(Context  mContext,String userID ,String password){
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		ContentValues values = new ContentValues();
		values.put("Password", password);
		sqLiteDatabase.update("User_Table ", values, "Id = ? ",new String[]{userID});

		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}

	/**
	 * Local login check that returns true only when a User_Table row matches id, password and
	 * Active exactly as passed. On a match it copies name, email and dealer code into AppUtils and
	 * stores the user type in ApplicationData. Any exception while querying or reading is logged
	 * and swallowed, and the method returns whatever IS_LOGIN held at that point.
	 */
	public static boolean getUserDetails(Context mContext, String userID, String password,String isActiveSt){

		boolean IS_LOGIN = false;
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		Cursor cursor = null;

		try {
			
			// The three values are bound to ? placeholders, so each is compared as a literal
			// string. A row counts only if all three columns equal the arguments; a correct
			// password with a different Active value still fails.
			cursor = sqLiteDatabase.query("User_Table ", null,"Id =?  AND Password = ? AND Active = ?", new String[] { userID,password,isActiveSt}, null, null, null,null);
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					
					// The flag is set before Role is read. If reading Role throws (for example a
					// null Role makes equalsIgnoreCase fail), the catch below still leaves the
					// result true.
					IS_LOGIN = true;
					
					AppUtils.setUserName(cursor.getString(cursor.getColumnIndex("Name")));
					AppUtils.setEmailId(cursor.getString(cursor.getColumnIndex("Email")));
					AppUtils.setDealerID(cursor.getString(cursor.getColumnIndex("Dealer_Code")));
					// Only the role "client", in any letter case, maps to the client type; every
					// other Role value, including an unexpected one, is stored as "MSU".
					if(cursor.getString(cursor.getColumnIndex("Role")).equalsIgnoreCase("client")){
						ApplicationData.setUserType(mContext, "client");	
					}else{
						ApplicationData.setUserType(mContext, "MSU");	
					}
				}
			}
			
			// Closing the cursor happens inside the try. The database connection below is closed
			// on both the normal path and the exception path.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception e) {			
			Log.i("DataHelper ", "Exception "+e);
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		return IS_LOGIN;
	}

	/**
	 * Saves a ticket into Tickets_Table_MSU, the table of active tickets that the list,
	 * status-update and completion methods below read and that getCompleteTicket later empties row
	 * by row. It opens through openDatabaseConnectionForGet even though it writes, and it always
	 * returns 0.
	 */
	public static long insertAcceptTicketsDetails(Context mContext,String id, String detail,String driver_number,
												  String vechicle_type,String vechicle_number,String address,
												  String city, String state, String latitude, String longitude,
												  String createdDate, String dealer_id, String msu_id,
												  String status, String driverName, String timeToReach){

		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		values.put("Id", id);
		values.put("Detail", detail);
		values.put("Driver_Number", driver_number);
		values.put("Vechicle_Type", vechicle_type);
		values.put("Vechicle_Number", vechicle_number);
		values.put("Address", address);
		values.put("City", city);
		values.put("state", state);
		values.put("Latitude", latitude);
		values.put("Longitude", longitude);
		values.put("Created_Date", createdDate);
		values.put("Dealer_Id", dealer_id);
		values.put("MSU_Id", msu_id);
		values.put("Status", status);
		values.put("Driver_Name", driverName);
		values.put("Time_To_Reach", timeToReach);
		// Time_To_Complete is filled from the same timeToReach argument as Time_To_Reach; there is
		// no separate parameter for it.
		values.put("Time_To_Complete", timeToReach);

		sqLiteDatabase.insert("Tickets_Table_MSU ", null, values);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		return 0;
	}


	/**
	 * Removes one row from the completed-ticket history table by Id; the active table
	 * Tickets_Table_MSU is not touched. An unknown id deletes nothing.
	 */
	public static void deleteTicketFromHistoryTableIfResign(Context  mContext,String ticketID){

		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		sqLiteDatabase.delete("Tickets_History_Table_MSU ","Id = ? ", new String[] {ticketID});


		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Returns true when any active ticket has a Status other than "ACCEPTED BY MSU", or when the
	 * active table has no rows at all. Example: rows with ACCEPTED BY MSU and PAUSED BY MSU give
	 * true, a single ACCEPTED BY MSU row gives false, and no rows gives true.
	 */
	public static boolean getTicketWithClosedStatus(Context mContext){

		boolean IS_TICKET_CLOSED = false;
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		// != excludes rows whose Status is NULL in SQL, so a ticket with no status never sets the
		// flag through this query.
		Cursor cursor = sqLiteDatabase.query("Tickets_Table_MSU ", null,"Status != ? ", new String[] { "ACCEPTED BY MSU"}, null, null, null);
		if (cursor != null) {

			// One row is enough to set the flag. The loop keeps iterating, but the result cannot
			// change back.
			while (cursor.moveToNext()) {

				IS_TICKET_CLOSED = true;

			}
		}

		// A second query counts all rows so the empty-table case also yields true. The first query
		// cannot tell an empty table from one where every row is ACCEPTED BY MSU, since both leave
		// the flag false.
		Cursor cursor1 = sqLiteDatabase.query("Tickets_Table_MSU ", null,null, null, null, null, null);
		if(cursor1.getCount() == 0){

			IS_TICKET_CLOSED = true;

		}

		if (cursor1 != null && !cursor1.isClosed()) {
			cursor1.close();
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);

		return IS_TICKET_CLOSED;
	}
	
	/**
	 * Rebuilds ApplicationArrayList.mAcceptedItems from every Tickets_Table_MSU row and returns
	 * nothing, so callers read the shared list after the call. Compared with getMSUTicketsList it
	 * sets the driver name, leaves the resolved flag and status title unset, and fills
	 * TICKET_STATE only from the Status column.
	 */
	public static void getAllAcceptedTicketsDetails(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		// Replacing the list rather than clearing it means an adapter still holding the previous
		// list object keeps the old contents.
		ApplicationArrayList.mAcceptedItems = new ArrayList<>();

		Cursor cursor = sqLiteDatabase.query("Tickets_Table_MSU ", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				
				AccepetedTickestItem acItem = new AccepetedTickestItem();
				acItem.setTICKET_ID(cursor.getString(cursor.getColumnIndex("Id")));
				acItem.setTICKET_DETAIL(cursor.getString(cursor.getColumnIndex("Detail")));
				acItem.setTICKET_DRIVER_NUMBER(cursor.getString(cursor.getColumnIndex("Driver_Number")));
				acItem.setTICKET_VECHICLE_TYPE(cursor.getString(cursor.getColumnIndex("Vechicle_Type")));
				acItem.setTICKET_VECHICLE_NUMBER(cursor.getString(cursor.getColumnIndex("Vechicle_Number")));
				acItem.setTICKET_ADDRESS(cursor.getString(cursor.getColumnIndex("Address")));
				acItem.setTICKET_CITY(cursor.getString(cursor.getColumnIndex("City")));
				acItem.setTICKET_LATITUDE(cursor.getString(cursor.getColumnIndex("Latitude")));
				acItem.setTICKET_LONGITUDE(cursor.getString(cursor.getColumnIndex("Longitude")));
				acItem.setTICKET_CREATED_DATE(cursor.getString(cursor.getColumnIndex("Created_Date")));
				acItem.setTICKET_DEALER_ID(cursor.getString(cursor.getColumnIndex("Dealer_Id")));
				acItem.setTICKET_MSU_ID(cursor.getString(cursor.getColumnIndex("MSU_Id")));
				acItem.setTICKET_STATE(cursor.getString(cursor.getColumnIndex("Status")));
				acItem.setTICKET_DRIVER_NAME(cursor.getString(cursor.getColumnIndex("Driver_Name")));
				ApplicationArrayList.mAcceptedItems.add(acItem);
			}
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);

		
	}


	/**
	 * Returns the open cursor for the active ticket with that Id, and the caller must close it.
	 * The connection opened here is left open so the cursor stays readable after the method
	 * returns.
	 */
	public static Cursor getTicketDetailById(Context mContext, String ticketId) {

		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		Cursor cursor = sqLiteDatabase.query("Tickets_Table_MSU ", null,"Id = ?", new String[]{ticketId}, null,null,null);

		return cursor;
	}


	/**
	 * Same rebuild of mAcceptedItems as getAllAcceptedTicketsDetails, but each item is marked
	 * unresolved and titled "In Progress", while getResolvedTicketsMSU marks its items resolved.
	 * Both methods replace the same shared list, so whichever ran last decides what it holds.
	 */
	public static void getMSUTicketsList(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ApplicationArrayList.mAcceptedItems = new ArrayList<>();

		Cursor cursor = sqLiteDatabase.query("Tickets_Table_MSU ", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				
				AccepetedTickestItem acItem = new AccepetedTickestItem();
				acItem.setTICKET_ID(cursor.getString(cursor.getColumnIndex("Id")));
				acItem.setTICKET_DETAIL(cursor.getString(cursor.getColumnIndex("Detail")));
				acItem.setTICKET_DRIVER_NUMBER(cursor.getString(cursor.getColumnIndex("Driver_Number")));
				acItem.setTICKET_VECHICLE_TYPE(cursor.getString(cursor.getColumnIndex("Vechicle_Type")));
				acItem.setTICKET_VECHICLE_NUMBER(cursor.getString(cursor.getColumnIndex("Vechicle_Number")));
				acItem.setTICKET_ADDRESS(cursor.getString(cursor.getColumnIndex("Address")));
				acItem.setTICKET_CITY(cursor.getString(cursor.getColumnIndex("City")));
				acItem.setTICKET_STATE(cursor.getString(cursor.getColumnIndex("state")));
				acItem.setTICKET_LATITUDE(cursor.getString(cursor.getColumnIndex("Latitude")));
				acItem.setTICKET_LONGITUDE(cursor.getString(cursor.getColumnIndex("Longitude")));
				acItem.setTICKET_CREATED_DATE(cursor.getString(cursor.getColumnIndex("Created_Date")));
				acItem.setTICKET_DEALER_ID(cursor.getString(cursor.getColumnIndex("Dealer_Id")));
				acItem.setTICKET_MSU_ID(cursor.getString(cursor.getColumnIndex("MSU_Id")));
				acItem.setTICKET_STATE(cursor.getString(cursor.getColumnIndex("Status")));
				// Every row of the active table is treated as unresolved here; resolution is only
				// expressed by a row having moved to the history table.
				acItem.setTICKET_RESOLVED(false);

				acItem.setTICKET_STATUS_TITLE("In Progress");
				
				ApplicationArrayList.mAcceptedItems.add(acItem);
			}
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Sets Status and Remark on the active ticket row. getCompleteTicket copies both into the
	 * history row, so they must be set before completion to appear there. Opens through
	 * openDatabaseConnectionForGet even though it writes.
	 */
	public static void updateTicketStatus(Context mContext, String ticketId, String statusId, String remark) {
		
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ContentValues values = new ContentValues();
		values.put("Status", statusId);
		values.put("Remark", remark);
		sqLiteDatabase.update("Tickets_Table_MSU ", values, "Id = ? ",new String[]{ticketId});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Moves a ticket from the active table to history despite the name. Each matching
	 * Tickets_Table_MSU row is copied into Tickets_History_Table_MSU with Complete_Date set to the
	 * current date-time, and afterwards the active row is deleted. The connection is closed before
	 * deleteTicketsFromTickets runs, because that method opens and closes its own connection on
	 * the same shared handle.
	 */
	public static void getCompleteTicket(Context mContext, String tId) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		// Id is matched by bound string, so only exact matches are copied. If the active table
		// holds two rows with the same Id, both are copied as separate history rows.
		Cursor curosr = sqLiteDatabase.query("Tickets_Table_MSU ", null, "Id = ?", new String[]{tId}, null, null, null,null);
		if (curosr != null ) {
			
			while (curosr.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("Id", curosr.getString(curosr.getColumnIndex("Id")));
				values.put("Detail", curosr.getString(curosr.getColumnIndex("Detail")));
				values.put("Driver_Number", curosr.getString(curosr.getColumnIndex("Driver_Number")));
				values.put("Vechicle_Type", curosr.getString(curosr.getColumnIndex("Vechicle_Type")));
				values.put("Vechicle_Number", curosr.getString(curosr.getColumnIndex("Vechicle_Number")));
				values.put("Address", curosr.getString(curosr.getColumnIndex("Address")));
				values.put("City", curosr.getString(curosr.getColumnIndex("City")));
				values.put("Latitude", curosr.getString(curosr.getColumnIndex("Latitude")));
				values.put("Longitude", curosr.getString(curosr.getColumnIndex("Longitude")));
				values.put("Created_Date", curosr.getString(curosr.getColumnIndex("Created_Date")));
				values.put("Dealer_Id", curosr.getString(curosr.getColumnIndex("Dealer_Id")));
				values.put("MSU_Id", curosr.getString(curosr.getColumnIndex("MSU_Id")));
				values.put("Status", curosr.getString(curosr.getColumnIndex("Status")));
				// Complete_Date records the moment of the copy, not a value from the active row.
				// updateMSUDistanceTravelled and updateDistanceTravelForTicket may overwrite it
				// later.
				values.put("Complete_Date", DateTime.getCurrentDateTime());
				values.put("Driver_Name", curosr.getString(curosr.getColumnIndex("Driver_Name")));
				
				// Columns not listed here, such as state, Time_To_Reach and Time_To_Complete, do
				// not reach the history row.
				values.put("Remark", curosr.getString(curosr.getColumnIndex("Remark")));
				sqLiteDatabase.insert("Tickets_History_Table_MSU ", null, values);
				
			}
		}
		
		if (curosr != null && !curosr.isClosed()) {
			curosr.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		// Runs even when no row matched tId; the delete then simply affects nothing.
		deleteTicketsFromTickets(mContext, tId);
		
	}


	/**
	 * Rebuilds mAcceptedItems from the history table, with each item marked resolved and its
	 * title, status and state all taken from Status. Every exception is caught without logging, so
	 * a failure leaves mAcceptedItems holding only the rows added before it.
	 */
	public static void getResolvedTicketsMSU(Context mContext) {
		
		try {
			/*
			 * get sqllite DB instance to open connection
			 */
			DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

			/*
			 * open database connection
			 */
			dbInstance.openDatabaseConnectionForGet(mContext);
			
			ApplicationArrayList.mAcceptedItems = new ArrayList<>();

			// Rows are sorted descending on the expression strftime(Complete_Date), passed as the
			// orderBy clause.
			Cursor cursor = sqLiteDatabase.query("Tickets_History_Table_MSU ", null, null, null, null, null, "strftime(Complete_Date) DESC");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					
					AccepetedTickestItem acItem = new AccepetedTickestItem();
					acItem.setTICKET_ID(cursor.getString(cursor.getColumnIndex("Id")));
					acItem.setTICKET_DETAIL(cursor.getString(cursor.getColumnIndex("Detail")));
					acItem.setTICKET_DRIVER_NUMBER(cursor.getString(cursor.getColumnIndex("Driver_Number")));
					acItem.setTICKET_VECHICLE_TYPE(cursor.getString(cursor.getColumnIndex("Vechicle_Type")));
					acItem.setTICKET_VECHICLE_NUMBER(cursor.getString(cursor.getColumnIndex("Vechicle_Number")));
					acItem.setTICKET_ADDRESS(cursor.getString(cursor.getColumnIndex("Address")));
					acItem.setTICKET_CITY(cursor.getString(cursor.getColumnIndex("City")));
					acItem.setTICKET_LATITUDE(cursor.getString(cursor.getColumnIndex("Latitude")));
					acItem.setTICKET_LONGITUDE(cursor.getString(cursor.getColumnIndex("Longitude")));
					acItem.setTICKET_CREATED_DATE(cursor.getString(cursor.getColumnIndex("Created_Date")));
					acItem.setTICKET_DEALER_ID(cursor.getString(cursor.getColumnIndex("Dealer_Id")));
					acItem.setTICKET_MSU_ID(cursor.getString(cursor.getColumnIndex("MSU_Id")));
					acItem.setTICKET_STATE(cursor.getString(cursor.getColumnIndex("Status")));
					acItem.setTICKET_RESOLVED(true);
					acItem.setTICKET_STATUS(cursor.getString(cursor.getColumnIndex("Status")));
					acItem.setTICKET_DRIVER_NAME(cursor.getString(cursor.getColumnIndex("Driver_Name")));
					acItem.setTICKET_REMARK(cursor.getString(cursor.getColumnIndex("Remark")));
					acItem.setTICKET_STATUS_TITLE(cursor.getString(cursor.getColumnIndex("Status")));
					// Distance holds whatever updateMSUDistanceTravelled or
					// updateDistanceTravelForTicket last wrote for this Id.
					acItem.setTBL_TRAVEL_HISTORY_DISTANCE(cursor.getString(cursor.getColumnIndex("Distance")));
					acItem.setTICKET_HISTORY_MSU_COMPLETE_DATE(cursor.getString(cursor.getColumnIndex("Complete_Date")));
					ApplicationArrayList.mAcceptedItems.add(acItem);
				}
			}
			
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			/*
			 * close database connection
			 */
			dbInstance.closeDatabaseConnection(mContext);
			
		} catch (IllegalStateException e) {
		} catch (Exception e) {
		}
	}


	/**
	 * Writes one history row from caller-supplied values. It neither gets DatabaseHelper nor opens
	 * or closes a connection, so it runs on whatever the shared sqLiteDatabase currently is and
	 * must be called while a connection is open. timeToReach is accepted but not stored.
	 */
	public static void insertMSUTicketsHistory(String tId, String detail,
			String driver_number, String vechicle_type, String vechicle_number, String address, String city, String state, String latitude,
			String longitude, String createdDate, String dealer_id, String msu_id, String status,String driverName,String timeToReach, String completeDate, String remark) {
		
		ContentValues values = new ContentValues();
		values.put("Id", tId);
		values.put("Detail", detail);
		values.put("Driver_Number", driver_number);
		values.put("Vechicle_Type", vechicle_type);
		values.put("Vechicle_Number", vechicle_number);
		values.put("Address", address);
		values.put("City", city);
		values.put("state", state);
		values.put("Longitude", longitude);
		values.put("Latitude", latitude);
		values.put("Created_Date", createdDate);
		values.put("Dealer_Id", dealer_id);
		values.put("MSU_Id", msu_id);
		values.put("Status", status);
		values.put("Remark", remark);
		values.put("Complete_Date", completeDate);
		values.put("Driver_Name", driverName);
		sqLiteDatabase.insert("Tickets_History_Table_MSU ", null, values);
		
	}


	/**
	 * Returns the Distance of the history row with that Id. With several matching rows the last
	 * one read wins, and with none the result is null.
	 */
	public static String getMSUDistanceTravelled(Context mContext, String tiketId) {
		String distance = null;
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);

		Cursor cursor = sqLiteDatabase.query("Tickets_History_Table_MSU ", null, "Id = ? ", new String[] { tiketId }, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				distance = cursor.getString(cursor.getColumnIndex("Distance"));

			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		dbInstance.closeDatabaseConnection(mContext);
		
		return distance;
	}


	/**
	 * Sets Distance and Complete_Date on the history row, taking the time from the caller;
	 * updateDistanceTravelForTicket does the same with the current time. If getCompleteTicket has
	 * not yet copied the ticket into history, no row matches and nothing changes.
	 */
	public static void updateMSUDistanceTravelled(Context mContext,
			String ticketID, String miles, String time) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		values.put("Distance", miles);
		values.put("Complete_Date", time);
		
		sqLiteDatabase.update("Tickets_History_Table_MSU ", values, "Id = ? ", new String[]{ticketID});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Deletes the active ticket by Id. It manages its own connection, which is why
	 * getCompleteTicket closes first and calls it last.
	 */
	public static void deleteTicketsFromTickets(Context mContext,
			String ticketID) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		sqLiteDatabase.delete("Tickets_Table_MSU ", "Id = ? ", new String[]{ticketID});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Clears every active ticket row at once, leaving the history table as it is.
	 */
	public static void deleteMSUAcceptedTicketsDetails(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		sqLiteDatabase.delete("Tickets_Table_MSU ", null, null);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Clears every completed-ticket history row, leaving active tickets as they are.
	 */
	public static void deleteMSUTicketsHistory(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		sqLiteDatabase.delete("Tickets_History_Table_MSU ", null, null);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Adds one Image_Table row that links an image id to a ticket, location, user and three flags.
	 * isProfile, attach and syncStatus are stored as the strings passed, and updateProfilePicture
	 * later matches Is_Profile against the exact string "true". Always returns 0.
	 */
	public static long insertImageDetails(Context mContext,
			String ticketId, String imageId, String date, String lattitude,
			String longitude,String userId, String isProfile, String attach, String syncStatus) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);

		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		values.put("Ticket_Id", ticketId);
		values.put("Image_Id", imageId);
		values.put("Date", date);
		values.put("Latitude", lattitude);
		values.put("Longitude", longitude);
		values.put("UserId", userId);
		values.put("Is_Profile", isProfile);
		values.put("Attached", attach);
		values.put("Sync_Status", syncStatus);

		sqLiteDatabase.insert("Image_Table", null, values);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		return 0;
		
	}


	/**
	 * Rewrites every Image_Table row whose Is_Profile is "true" with the new image id, date,
	 * location and user, and sets Sync_Status back to "false". Nothing is inserted, so if no
	 * profile row exists the call changes nothing; an earlier insertImageDetails with isProfile
	 * "true" is needed. Is_Profile and Attached keep their values.
	 */
	public static void updateProfilePicture(Context mContext, String ticketId,
			String imageId, String date, String lattitude, String longitude,
			String userId) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);

		ContentValues values = new ContentValues();
		values.put("Ticket_Id", ticketId);
		values.put("Image_Id", imageId);
		values.put("Date", date);
		values.put("Latitude", lattitude);
		values.put("Longitude", longitude);
		values.put("UserId", userId);
		values.put("Sync_Status", "false");
		

		sqLiteDatabase.update("Image_Table", values, "Is_Profile = ? ",new String[]{"true"});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		
	}


	/**
	 * Loads each image recorded for the ticket from disk and appends it to
	 * ApplicationArrayList.imageItems. The list is not replaced, so calling twice for the same
	 * ticket adds every image again unless the caller empties it first.
	 */
	public static void getImageDetails(Context mContext, String ticketId) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		Cursor cursor = sqLiteDatabase.query("Image_Table", null, "Ticket_Id = ?", new String[]{ticketId}, null, null, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// The path is the app image directory, a separator, the Image_Id and ".jpg"; for
				// Image_Id "a1" the file read is myDirectory/a1.jpg. The inner File is turned back
				// into a string, so the outer File has the same path.
				File file = new File(String.valueOf(new File(ApplicationConstants.myDirectory + File.separator + cursor.getString(cursor.getColumnIndex("Image_Id")) + ".jpg")));
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded, so an ImageItem can carry a null bitmap next to its id.
				Bitmap mBitmap = BitmapFactory.decodeFile(String.valueOf(file));
				ImageItem item = new ImageItem(mBitmap, cursor.getString(cursor.getColumnIndex("Image_Id")));
				ApplicationArrayList.imageItems.add(item);
			}
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Queues one GPS point. The method adds a new Id from UniqueId, today's date and the current
	 * date-time itself, and Sync starts as "false" so that getUserTrackingDetails(Context) will
	 * return the row.
	 */
	public static void insertUserTrackingDetails(Context mContext,
			String userId, String userName, String latitude, String longitude,
			String ticketId, String address) {

		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);

		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		values.put("Id", UniqueId.getUniqueId());
		values.put("UserId", userId);
		values.put("User_Name", userName);
		values.put("Latitude", latitude);
		values.put("Longitude", longitude);
		values.put("TicketID", ticketId);
		values.put("Date", DateTime.getCurrentDate());
		values.put("Date_Time", DateTime.getCurrentDateTime());
		values.put("Address", address);
		values.put("Sync", "false");

		sqLiteDatabase.insert("Tracking", null, values);

		Log.d("ALL-BUGS", "INSERT TRACKING"+userId + ", "+latitude+", "+longitude+", "+ticketId+", "+address);
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Sets the Sync column of one Tracking row to the string passed. Any value other than "false"
	 * takes the row out of the set that getUserTrackingDetails(Context) returns. Opens through
	 * openDatabaseConnectionForGet even though it writes.
	 */
	public static void updateMSUTrackingCoorStatus(Context mContext, String id,
			String aTrue) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		ContentValues values = new ContentValues();
		values.put("Sync", aTrue);
		

		sqLiteDatabase.update("Tracking", values, "Id= ?",new String[]{id});
		Log.d("ALL-BUGS", "UPDATE TRACK STATUS "+id);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Collects every Tracking row still marked Sync = "false" as GPSTrackRequest objects stamped
	 * with ApplicationConstants.DEVICE_IMEI, appends them to
	 * ApplicationArrayList.trackRequestArrayList, and returns that shared list. The list is not
	 * cleared first, so a second call without clearing adds the same pending rows again. Callers
	 * act on the returned rows by Id through deleteUserTrackingRecords or
	 * updateMSUTrackingCoorStatus.
	 */
	public static ArrayList getUserTrackingDetails(Context mContext) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		// The match is on the exact string "false", matching what insertUserTrackingDetails
		// writes.
		Cursor cursor = sqLiteDatabase.query("Tracking", null, "Sync = ?", new String[]{"false"}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GPSTrackRequest gpsTrackRequest = new GPSTrackRequest(cursor.getString(cursor.getColumnIndex("Id")), 
						cursor.getString(cursor.getColumnIndex("UserId")), 
						cursor.getString(cursor.getColumnIndex("User_Name")), 
						cursor.getString(cursor.getColumnIndex("Latitude")), 
						cursor.getString(cursor.getColumnIndex("Longitude")), 
						cursor.getString(cursor.getColumnIndex("Date")), 
						cursor.getString(cursor.getColumnIndex("Date_Time")), 
						cursor.getString(cursor.getColumnIndex("TicketID")), 
						cursor.getString(cursor.getColumnIndex("Address")),
						ApplicationConstants.DEVICE_IMEI);

				ApplicationArrayList.trackRequestArrayList.add(gpsTrackRequest);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		Log.d("ALL-BUGS", "DB"+ApplicationArrayList.trackRequestArrayList.size());
		return ApplicationArrayList.trackRequestArrayList;
	}


	/**
	 * Builds the route for one ticket and MSU from Travel_History_MSU. Each row's LatLng is
	 * appended to ApplicationArrayList.mMapRouteLatLon, and its Time value goes into a freshly
	 * reset timeDifference list. The two lists line up index by index only if mMapRouteLatLon was
	 * empty beforehand. No ORDER BY is given, so points come in the table's natural order.
	 */
	public static List<LatLng> getTicketRouteMap(Context mContext,
			String ticketId, String msuID) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ApplicationArrayList.timeDifference = new ArrayList<>();

		Cursor cursor = sqLiteDatabase.query("Travel_History_MSU", null, "Ticket_Id = ? AND Msu_Id = ? ", new String[] { ticketId , msuID}, null, null, null);
		if (cursor != null) {

			while (cursor.moveToNext()) {
				// Latitude and Longitude are stored as text and parsed here. A null or non-numeric
				// value throws from Double.parseDouble, and this method does not catch it.
				LatLng position = new LatLng(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude"))), 
						Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude"))));
				
				ApplicationArrayList.timeDifference.add(cursor.getString(cursor.getColumnIndex("Time")));
				ApplicationArrayList.mMapRouteLatLon.add(position);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		return ApplicationArrayList.mMapRouteLatLon;
	}


	/**
	 * Unlike the one-argument version, this returns every Tracking row for the ticket and user
	 * name whatever its Sync value, and it records each row's Date_Time in a reset timeDifference
	 * list. Points are still appended to the shared trackRequestArrayList without clearing it.
	 */
	public static ArrayList getUserTrackingDetails(Context mContext,
			String ticketId, String userName) {
		
		ApplicationArrayList.timeDifference = new ArrayList<>();
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);

		Cursor cursor = sqLiteDatabase.query("Tracking", null, "TicketID = ? AND User_Name = ? ", new String[]{ticketId, userName}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GPSTrackRequest gpsTrackRequest = new GPSTrackRequest(cursor.getString(cursor.getColumnIndex("Id")), 
						cursor.getString(cursor.getColumnIndex("UserId")), 
						cursor.getString(cursor.getColumnIndex("User_Name")), 
						cursor.getString(cursor.getColumnIndex("Latitude")), 
						cursor.getString(cursor.getColumnIndex("Longitude")), 
						cursor.getString(cursor.getColumnIndex("Date")), 
						cursor.getString(cursor.getColumnIndex("Date_Time")), 
						cursor.getString(cursor.getColumnIndex("TicketID")), 
						cursor.getString(cursor.getColumnIndex("Address")),
						ApplicationConstants.DEVICE_IMEI);

				ApplicationArrayList.trackRequestArrayList.add(gpsTrackRequest);
				
				ApplicationArrayList.timeDifference.add(cursor.getString(cursor.getColumnIndex("Date_Time")));
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		return ApplicationArrayList.trackRequestArrayList;
	}

	/**
	 * Deletes each request's Tracking row by its Id, one delete statement per element. An empty
	 * list opens and closes the connection without deleting anything.
	 */
	public static void deleteUserTrackingRecords(Context mContext, List<GPSTrackRequest> gpsTrackRequest) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		for (int i = 0; i < gpsTrackRequest.size(); i++) {
			sqLiteDatabase.delete("Tracking", "Id = ? ", new String[]{gpsTrackRequest.get(i).getId()});
		}
		dbInstance.closeDatabaseConnection(mContext);
		
	}

	/**
	 * Replaces mDriverHistoryItem with the driver's tickets whose tktStatus is one of the nine
	 * listed values, oldest breakdown first by DATETIME(Breakdown_Time). CLOSED tickets are not in
	 * the list and appear through getDriverHistoryTicketsDetails instead.
	 */
	public static void getDriverLiveTicketsDetails(Context mContext) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ApplicationArrayList.mDriverHistoryItem = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(" Driver_Ticket_History", null, "tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR "
        										+"tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR tktStatus = ? ", new String[] {"ACCEPTED BY MSU","REJECTED BY MSU", "ASSIGNED TO MSU","ASSIGNED TO DEALER","PAUSED BY MSU","REJECTED BY DEALER","ACCEPTED BY DEALER","COMPLETED","RESOLVED"}, null, null, "DATETIME(Breakdown_Time) ASC");

    	if (cursor != null) {
    		while (cursor.moveToNext()) {
    			// Each row is read inside its own try, so a row that fails, for example because a
    			// column is missing from the cursor and getColumnIndex yields -1, is logged and
    			// skipped while the rest are still added.
    			try {
    				DriverTicketsHistoryItem ticketsHistoryItem = new DriverTicketsHistoryItem();
    				ticketsHistoryItem.setId(cursor.getString(cursor.getColumnIndex("Id")));
    				ticketsHistoryItem.setMsuName(cursor.getString(cursor.getColumnIndex("Msu_Name")));
    				ticketsHistoryItem.setBreakdownTimeISTStr(cursor.getString(cursor.getColumnIndex("Breakdown_Time")));
    				ticketsHistoryItem.setCreatedDateISTStr(cursor.getString(cursor.getColumnIndex("Created_Date")));
    				ticketsHistoryItem.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
    				ticketsHistoryItem.setIssue(cursor.getString(cursor.getColumnIndex("Issue")));
    				ticketsHistoryItem.setClientName(cursor.getString(cursor.getColumnIndex("Client_Name")));
    				ticketsHistoryItem.setVechicleNumber(cursor.getString(cursor.getColumnIndex("Vechicle_number")));
    				ticketsHistoryItem.setMobileNumber(cursor.getString(cursor.getColumnIndex("Mobile_Number")));
    				ticketsHistoryItem.setStatus(cursor.getString(cursor.getColumnIndex("tktStatus")));
    				ticketsHistoryItem.setDealerName(cursor.getString(cursor.getColumnIndex("DealerName")));
    				ticketsHistoryItem.setMsuId(cursor.getString(cursor.getColumnIndex("Msu_Id")));
    				ticketsHistoryItem.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
    				ticketsHistoryItem.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
    				
    				ApplicationArrayList.mDriverHistoryItem.add(ticketsHistoryItem);
    			} catch (Exception e) {
    				Log.i("DataHelper ", "Exception "+e);
    			}
    		}
    	}
        if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
        
        /*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}
	
	/**
	 * Method used to delete Driver History details
	 */
	public static void deleteDriverHistoryDetails(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		// Removes tickets in the CLOSED, COMPLETED or RESOLVED states and keeps rows in the other
		// live statuses.
		sqLiteDatabase.delete(" Driver_Ticket_History", "tktStatus = ? OR tktStatus = ? OR tktStatus = ? ", new String[] {"CLOSED","COMPLETED","RESOLVED"});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}

	/**
	 * Replaces mDriverHistoryItem with CLOSED tickets only, newest breakdown first. Msu_Id and the
	 * coordinates are not read here, so those item fields stay unset, unlike in the live list.
	 */
	public static void getDriverHistoryTicketsDetails(Context mContext) {
        
        /*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ApplicationArrayList.mDriverHistoryItem = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(" Driver_Ticket_History", null, "tktStatus = ? ", new String[] { "CLOSED"}, null, null, "datetime(Breakdown_Time) DESC");

    	if (cursor != null) {
    		while (cursor.moveToNext()) {
    			try {
    				DriverTicketsHistoryItem ticketsHistoryItem = new DriverTicketsHistoryItem();
    				ticketsHistoryItem.setId(cursor.getString(cursor.getColumnIndex("Id")));
    				ticketsHistoryItem.setMsuName(cursor.getString(cursor.getColumnIndex("Msu_Name")));
    				ticketsHistoryItem.setBreakdownTimeISTStr(cursor.getString(cursor.getColumnIndex("Breakdown_Time")));
    				ticketsHistoryItem.setCreatedDateISTStr(cursor.getString(cursor.getColumnIndex("Created_Date")));
    				ticketsHistoryItem.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
    				ticketsHistoryItem.setIssue(cursor.getString(cursor.getColumnIndex("Issue")));
    				ticketsHistoryItem.setClientName(cursor.getString(cursor.getColumnIndex("Client_Name")));
    				ticketsHistoryItem.setVechicleNumber(cursor.getString(cursor.getColumnIndex("Vechicle_number")));
    				ticketsHistoryItem.setMobileNumber(cursor.getString(cursor.getColumnIndex("Mobile_Number")));
    				ticketsHistoryItem.setStatus(cursor.getString(cursor.getColumnIndex("tktStatus")));
    				ticketsHistoryItem.setDealerName(cursor.getString(cursor.getColumnIndex("DealerName")));
    				
    				ApplicationArrayList.mDriverHistoryItem.add(ticketsHistoryItem);
    			} catch (Exception e) {
    				Log.i("DataHelper ", "Exception "+e);
    			}
    		}
    	}
        if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
        
        /*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}
	
	/**
	 * Replaces mDriverHistoryItem with the rows matching one Id, whatever their status. The result
	 * is usually zero or one entries, ordered by Created_Date descending when more than one row
	 * shares the Id.
	 */
	public static void getDriverHistoryTicketsDetailsFromNotification(Context mContext ,String tktId) {
        
        /*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);

		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ApplicationArrayList.mDriverHistoryItem = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(" Driver_Ticket_History", null, "Id = ? ", new String[] { tktId}, null, null, "Created_Date DESC ");
 
    	if (cursor != null) {
    		while (cursor.moveToNext()) {
    			try {
    				DriverTicketsHistoryItem ticketsHistoryItem = new DriverTicketsHistoryItem();
    				ticketsHistoryItem.setId(cursor.getString(cursor.getColumnIndex("Id")));
    				ticketsHistoryItem.setMsuName(cursor.getString(cursor.getColumnIndex("Msu_Name")));
    				ticketsHistoryItem.setBreakdownTimeISTStr(cursor.getString(cursor.getColumnIndex("Breakdown_Time")));
    				ticketsHistoryItem.setCreatedDateISTStr(cursor.getString(cursor.getColumnIndex("Created_Date")));
    				ticketsHistoryItem.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
    				ticketsHistoryItem.setIssue(cursor.getString(cursor.getColumnIndex("Issue")));
    				ticketsHistoryItem.setClientName(cursor.getString(cursor.getColumnIndex("Client_Name")));
    				ticketsHistoryItem.setVechicleNumber(cursor.getString(cursor.getColumnIndex("Vechicle_number")));
    				ticketsHistoryItem.setMobileNumber(cursor.getString(cursor.getColumnIndex("Mobile_Number")));
    				ticketsHistoryItem.setStatus(cursor.getString(cursor.getColumnIndex("tktStatus")));
    				ticketsHistoryItem.setDealerName(cursor.getString(cursor.getColumnIndex("DealerName")));
    				ticketsHistoryItem.setMsuId(cursor.getString(cursor.getColumnIndex("Msu_Id")));
    				
    				ApplicationArrayList.mDriverHistoryItem.add(ticketsHistoryItem);
    			} catch (Exception e) {
    				Log.i("DataHelper ", "Exception "+e);
    			}
    		}
    	}
        if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
        
        /*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}
	
	
	/**
	 * Deletes the driver ticket with the given Id from Driver_Ticket_History; an unknown id
	 * deletes nothing.
	 */
	public static void deleteDriverTicketsDetails(Context mContext,String tktId) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		sqLiteDatabase.delete(" Driver_Ticket_History", "Id = ? ", new String[] { tktId });
	}
	
	/**
	 * Compares local driver tickets with the last server response held by ApplicationData. For
	 * each ticket in tktDetails that already exists locally, the whole row is overwritten from the
	 * server copy when the stored tktStatus differs, ignoring letter case. Server tickets with no
	 * local row are not inserted here; checkDriverHistoryTicketsStatusPullToRefresh does that.
	 * Example: local "ASSIGNED TO MSU" against server "ACCEPTED BY MSU" triggers an update, while
	 * local "closed" against server "CLOSED" does not.
	 */
	public static void checkDriverHistoryTicketsStatus(Context mContext) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		// The response must already be stored in ApplicationData; a null response or null
		// tktDetails throws before any query runs.
		DriverTicketsHistortyResponse histortyResponse = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
		
		for (int i = 0; i < histortyResponse.tktDetails.size(); i++) {
			
			Cursor cursor = sqLiteDatabase.query(" Driver_Ticket_History", null, "Id = ?", new String[] {histortyResponse.tktDetails.get(i).getId()}, null, null, null);
			if(cursor != null ){
				while(cursor.moveToNext()){
					// The local status is read first, so a row with a NULL tktStatus throws at
					// equalsIgnoreCase, and this method does not catch it.
					if(!cursor.getString(cursor.getColumnIndex("tktStatus")).equalsIgnoreCase(histortyResponse.tktDetails.get(i).getTktStatus())){	
						ContentValues values = new ContentValues();
						values.put("Id", histortyResponse.tktDetails.get(i).getId());
						values.put("Msu_Name", histortyResponse.tktDetails.get(i).getMsuName());
						values.put("Breakdown_Time",histortyResponse.tktDetails.get(i).getBreakdownTimeISTStr());
						values.put("Created_Date", histortyResponse.tktDetails.get(i).getCreatedDateISTStr());
						values.put("Address", histortyResponse.tktDetails.get(i).getAddress());
						values.put("Issue", histortyResponse.tktDetails.get(i).getIssue());
						values.put("Client_Name", histortyResponse.tktDetails.get(i).getClientName());
						values.put("Vechicle_number", histortyResponse.tktDetails.get(i).getVechicleNumber());
						values.put("Mobile_Number", histortyResponse.tktDetails.get(i).getMobileNumber());
						values.put("dealerId", histortyResponse.tktDetails.get(i).getDealerId());
						values.put("model", histortyResponse.tktDetails.get(i).getModel());
						values.put("altMobileNumber", histortyResponse.tktDetails.get(i).getAltMobileNumber());
						values.put("state", histortyResponse.tktDetails.get(i).getState());
						values.put("city", histortyResponse.tktDetails.get(i).getCity());
						values.put("country", histortyResponse.tktDetails.get(i).getCountry());
						values.put("dealerCode", histortyResponse.tktDetails.get(i).getDealerCode());
						values.put("tktStatus", histortyResponse.tktDetails.get(i).getTktStatus());
						values.put("lattitude", histortyResponse.tktDetails.get(i).getLattitude());
						values.put("longitude", histortyResponse.tktDetails.get(i).getLongitude());
						values.put("vehicleType", histortyResponse.tktDetails.get(i).getVehicleType());
						values.put("DealerName", histortyResponse.tktDetails.get(i).getDealerName());
						values.put("Msu_Id", histortyResponse.tktDetails.get(i).getMsuId());
						// Id is written too, so the update matches on the same value it sets and
						// the row keeps its key.
						sqLiteDatabase.update(" Driver_Ticket_History", values, "Id = ?", new String[]{histortyResponse.tktDetails.get(i).getId()});
					}
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}
	
	
	/**
	 * Sets tktStatus to CLOSED for every ticket in any of the nine statuses, which are the same
	 * nine that getDriverLiveTicketsDetails selects, so after the call the live list is empty and
	 * those tickets show in the CLOSED history list. Exceptions are printed to standard output and
	 * otherwise ignored.
	 */
	public static void updateDriverTicketsStatus(Context mContext) {
		try {
			/*
			 * get sqllite DB instance to open connection
			 */
			DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
			
			/*
			 * open database connection
			 */
			dbInstance.openDatabaseConnectionForGet(mContext);
			
			ContentValues values = new ContentValues();
			values.put("tktStatus", "CLOSED");
			sqLiteDatabase.update(" Driver_Ticket_History", values, "tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR "
					+"tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR tktStatus = ? OR tktStatus = ? ", 
					new String[] {"ACCEPTED BY MSU","REJECTED BY MSU", "ASSIGNED TO MSU","ASSIGNED TO DEALER","PAUSED BY MSU","REJECTED BY DEALER","ACCEPTED BY DEALER","COMPLETED","RESOLVED"});
			/*
			 * close database connection
			 */
			dbInstance.closeDatabaseConnection(mContext);
		} catch (Exception e) {
			System.out.print("ERROR UPDATING DRIVER TICKETS DETAILS --> "+e);
		}
		
		
	}
	
	/**
	 * Sets one ticket's tktStatus to the string given, without checking it against known values. A
	 * value outside the nine live statuses and CLOSED means neither list method will show that
	 * ticket.
	 */
	public static void updateDriverTicketsStatusFromSMS(Context mContext, String tktId, String tktStatus) {
		
		try {
			/*
			 * get sqllite DB instance to open connection
			 */
			DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
			
			/*
			 * open database connection
			 */
			dbInstance.openDatabaseConnectionForGet(mContext);
			
			ContentValues values = new ContentValues();
			values.put("tktStatus", tktStatus);
			sqLiteDatabase.update(" Driver_Ticket_History", values, "Id = ? ", new String[] {tktId});
			
			/*
			 * close database connection
			 */
			dbInstance.closeDatabaseConnection(mContext);
		} catch (Exception e) {
			System.out.print("ERROR UPDATING DRIVER TICKETS DETAILS --> "+e);
		}
	}
	
	/**
	 * Deletes every driver ticket whose tktStatus equals status exactly. Exceptions are caught
	 * without any logging.
	 */
	public static void deleteDriverTicketsWithStatusClosed(Context mContext , String status) {
		try {
			/*
			 * get sqllite DB instance to open connection
			 */
			DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
			
			/*
			 * open database connection
			 */
			dbInstance.openDatabaseConnectionForGet(mContext);
			
			sqLiteDatabase.delete(" Driver_Ticket_History", "tktStatus = ? ", new String[] {status});
			/*
			 * close database connection
			 */
			dbInstance.closeDatabaseConnection(mContext);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Empties Driver_Ticket_History completely. Exceptions are caught without any logging.
	 */
	public static void deleteDriverHistoryTicket(Context mContext) {
		try {
			/*
			 * get sqllite DB instance to open connection
			 */
			DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
			
			/*
			 * open database connection
			 */
			dbInstance.openDatabaseConnectionForGet(mContext);
			
			sqLiteDatabase.delete(" Driver_Ticket_History", null, null);
			/*
			 * close database connection
			 */
			dbInstance.closeDatabaseConnection(mContext);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Inserts or updates each server ticket from ApplicationData's response. A ticket with no
	 * local row is inserted, and a ticket with local rows is overwritten with the server values
	 * whatever its current status. Afterwards every server ticket exists locally, and local
	 * tickets absent from the response are left unchanged.
	 */
	public static void checkDriverHistoryTicketsStatusPullToRefresh(Context mContext) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		DriverTicketsHistortyResponse histortyResponse = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
		
		for (int i = 0; i < histortyResponse.tktDetails.size(); i++) {
			Cursor cursor = sqLiteDatabase.query(" Driver_Ticket_History", null, "Id = ?", new String[] {histortyResponse.tktDetails.get(i).getId()}, null, null, null);
			// The count is taken before the insert and the cursor still reflects that empty
			// result, so the update loop below does not run for a ticket inserted just now.
			if(cursor.getCount() == 0){
				ContentValues values = new ContentValues();
				values.put("Id", histortyResponse.tktDetails.get(i).getId());
				values.put("Msu_Name", histortyResponse.tktDetails.get(i).getMsuName());
				values.put("Breakdown_Time",histortyResponse.tktDetails.get(i).getBreakdownTimeISTStr());
				values.put("Created_Date", histortyResponse.tktDetails.get(i).getCreatedDateISTStr());
				values.put("Address", histortyResponse.tktDetails.get(i).getAddress());
				values.put("Issue", histortyResponse.tktDetails.get(i).getIssue());
				values.put("Client_Name", histortyResponse.tktDetails.get(i).getClientName());
				values.put("Vechicle_number", histortyResponse.tktDetails.get(i).getVechicleNumber());
				values.put("Mobile_Number", histortyResponse.tktDetails.get(i).getMobileNumber());
				values.put("dealerId", histortyResponse.tktDetails.get(i).getDealerId());
				values.put("model", histortyResponse.tktDetails.get(i).getModel());
				values.put("altMobileNumber", histortyResponse.tktDetails.get(i).getAltMobileNumber());
				values.put("state", histortyResponse.tktDetails.get(i).getState());
				values.put("city", histortyResponse.tktDetails.get(i).getCity());
				values.put("country", histortyResponse.tktDetails.get(i).getCountry());
				values.put("dealerCode", histortyResponse.tktDetails.get(i).getDealerCode());
				values.put("tktStatus", histortyResponse.tktDetails.get(i).getTktStatus());
				values.put("lattitude", histortyResponse.tktDetails.get(i).getLattitude());
				values.put("longitude", histortyResponse.tktDetails.get(i).getLongitude());
				values.put("vehicleType", histortyResponse.tktDetails.get(i).getVehicleType());
				values.put("DealerName", histortyResponse.tktDetails.get(i).getDealerName());
				values.put("Msu_Id", histortyResponse.tktDetails.get(i).getMsuId());
				sqLiteDatabase.insert(" Driver_Ticket_History", null, values);
			}
			if(cursor != null ){
				// Runs once per matching local row. Each pass writes the same values by Id, so two
				// rows sharing an Id cost two identical updates and end in the same state as one.
				while(cursor.moveToNext()){
					
						ContentValues values = new ContentValues();
						values.put("Id", histortyResponse.tktDetails.get(i).getId());
						values.put("Msu_Name", histortyResponse.tktDetails.get(i).getMsuName());
						values.put("Breakdown_Time",histortyResponse.tktDetails.get(i).getBreakdownTimeISTStr());
						values.put("Created_Date", histortyResponse.tktDetails.get(i).getCreatedDateISTStr());
						values.put("Address", histortyResponse.tktDetails.get(i).getAddress());
						values.put("Issue", histortyResponse.tktDetails.get(i).getIssue());
						values.put("Client_Name", histortyResponse.tktDetails.get(i).getClientName());
						values.put("Vechicle_number", histortyResponse.tktDetails.get(i).getVechicleNumber());
						values.put("Mobile_Number", histortyResponse.tktDetails.get(i).getMobileNumber());
						values.put("dealerId", histortyResponse.tktDetails.get(i).getDealerId());
						values.put("model", histortyResponse.tktDetails.get(i).getModel());
						values.put("altMobileNumber", histortyResponse.tktDetails.get(i).getAltMobileNumber());
						values.put("state", histortyResponse.tktDetails.get(i).getState());
						values.put("city", histortyResponse.tktDetails.get(i).getCity());
						values.put("country", histortyResponse.tktDetails.get(i).getCountry());
						values.put("dealerCode", histortyResponse.tktDetails.get(i).getDealerCode());
						values.put("tktStatus", histortyResponse.tktDetails.get(i).getTktStatus());
						values.put("lattitude", histortyResponse.tktDetails.get(i).getLattitude());
						values.put("longitude", histortyResponse.tktDetails.get(i).getLongitude());
						values.put("vehicleType", histortyResponse.tktDetails.get(i).getVehicleType());
						values.put("DealerName", histortyResponse.tktDetails.get(i).getDealerName());
						values.put("Msu_Id", histortyResponse.tktDetails.get(i).getMsuId());
						sqLiteDatabase.update(" Driver_Ticket_History", values, "Id = ?", new String[]{histortyResponse.tktDetails.get(i).getId()});
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}
	
	/**
	 * Method used to Insert Driver Ticket History Details
	 * @param mContext
	 */
	public static void insertDriverTicketsHistory(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		// Inserts every server ticket with no check for an existing Id, unlike the pull-to-refresh
		// variant, which inserts only Ids that are missing. An empty tktDetails opens and closes
		// the connection and writes nothing.
		DriverTicketsHistortyResponse histortyResponse = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
		
		for (int i = 0; i < histortyResponse.tktDetails.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("Id", histortyResponse.tktDetails.get(i).getId());
			values.put("Msu_Name", histortyResponse.tktDetails.get(i).getMsuName());
			values.put("Breakdown_Time",histortyResponse.tktDetails.get(i).getBreakdownTimeISTStr());
			values.put("Created_Date", histortyResponse.tktDetails.get(i).getCreatedDateISTStr());
			values.put("Address", histortyResponse.tktDetails.get(i).getAddress());
			values.put("Issue", histortyResponse.tktDetails.get(i).getIssue());
			values.put("Client_Name", histortyResponse.tktDetails.get(i).getClientName());
			values.put("Vechicle_number", histortyResponse.tktDetails.get(i).getVechicleNumber());
			values.put("Mobile_Number", histortyResponse.tktDetails.get(i).getMobileNumber());
			values.put("dealerId", histortyResponse.tktDetails.get(i).getDealerId());
			values.put("model", histortyResponse.tktDetails.get(i).getModel());
			values.put("altMobileNumber", histortyResponse.tktDetails.get(i).getAltMobileNumber());
			values.put("state", histortyResponse.tktDetails.get(i).getState());
			values.put("city", histortyResponse.tktDetails.get(i).getCity());
			values.put("country", histortyResponse.tktDetails.get(i).getCountry());
			values.put("dealerCode", histortyResponse.tktDetails.get(i).getDealerCode());
			values.put("tktStatus", histortyResponse.tktDetails.get(i).getTktStatus());
			values.put("lattitude", histortyResponse.tktDetails.get(i).getLattitude());
			values.put("longitude", histortyResponse.tktDetails.get(i).getLongitude());
			values.put("vehicleType", histortyResponse.tktDetails.get(i).getVehicleType());
			values.put("DealerName", histortyResponse.tktDetails.get(i).getDealerName());
			values.put("Msu_Id", histortyResponse.tktDetails.get(i).getMsuId());
			sqLiteDatabase.insert(" Driver_Ticket_History", null, values);
			
			
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}
	
	
	

	/**
	 * Returns the Is_Install value of the last Shortcut row read, or "false" when the table has no
	 * rows. updateShortcutStatus only ever writes "true", so once it has run this returns "true".
	 */
	public static String checkShortCutAvailability(Context mContext) {
		
		String shortcutStatus = "false" ;
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		Cursor cursor = sqLiteDatabase.query(" Shortcut ", null, null , null, null, null, null);
        
    	if (cursor != null) {
	        while (cursor.moveToNext()) {
	        	shortcutStatus = cursor.getString(cursor.getColumnIndex("Is_Install"));    
	        }
	    }
        if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		return shortcutStatus;
	}


	/**
	 * Inserts a new row with Is_Install "true" instead of updating, so each call adds another row;
	 * checkShortCutAvailability only keeps the last one read. Opens through
	 * openDatabaseConnectionForGet even though it writes.
	 */
	public static void updateShortcutStatus(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		ContentValues values = new ContentValues();
		values.put("Is_Install", "true");
		sqLiteDatabase.insert(" Shortcut ", null, values);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Method used to track GPS Coordinates
	 */
	public static void insertGPSRouteMapCoordinates(Context mContext, String ticketsId, String msuId, String time,String distance,String msuName, String latitude,
			String longitude) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForGet(mContext);
		
		// Each call appends one point to Travel_History_MSU, keyed by ticket id and MSU id;
		// getTicketRouteMap reads points back with the same two ids.
		ContentValues values = new ContentValues();
		values.put("Ticket_Id", ticketsId);
		values.put("Msu_Id", msuId);
		values.put("Time", time);
		// The column written is Distnace. getTicketRouteMap reads only Latitude, Longitude and
		// Time, so no method here reads this value back.
		values.put("Distnace", distance);
		values.put("UserName", msuName);
		values.put("Latitude",latitude);
		values.put("Longitude",longitude);
		sqLiteDatabase.insert("Travel_History_MSU", null, values);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Does the same write as updateMSUDistanceTravelled but sets Complete_Date to the current
	 * date-time, replacing the value getCompleteTicket stored. No row matches until the ticket has
	 * been moved into history.
	 */
	public static void updateDistanceTravelForTicket(Context mContext,
			String ticketId, String distance) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		values.put("Distance", distance);
		values.put("Complete_Date", DateTime.getCurrentDateTime());
		
		
		sqLiteDatabase.update("Tickets_History_Table_MSU ", values, "Id = ? ", new String[]{ticketId});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}


	/**
	 * Counts My_Vechicle rows whose CreatedBy equals the current AppUtils user id. moveToNext only
	 * tests for at least one row: with 0 rows the result stays 0, and with 3 rows getCount() gives
	 * 3.
	 */
	public static int getUserVechicleCount(Context mContext) {
		
		int vechicleMaxCount = 0;
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		Cursor cursor = sqLiteDatabase.query("My_Vechicle", null,"CreatedBy = ? ", new String[] {AppUtils.getUserId()}, null, null, null);
		if (cursor.moveToNext()) {
			vechicleMaxCount = cursor.getCount();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		return vechicleMaxCount;
	}


	/**
	 * Adds one vehicle row, storing doorSaleNo as Date_Of_Sale and isSync as Upload. Rows with
	 * Upload "false" are the ones getMyVechicleDetailsForUpload returns.
	 */
	public static void insertMyVechicleDetails(Context mContext, String id,
			String vechicleNo, String vechicleModel, String vinNo,
			String regiNo, String doorSaleNo, String createDate,
			String createdBy, String isSync) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		values.put("Id", id);
		values.put("Vechicle_Number", vechicleNo);
		values.put("Model", vechicleModel);
		values.put("VIN_Number", vinNo);
		values.put("Registration_Number", regiNo);
		values.put("Date_Of_Sale", doorSaleNo);
		values.put("Date", createDate);
		values.put("CreatedBy", createdBy);
		values.put("Upload", isSync);
		sqLiteDatabase.insert("My_Vechicle", null, values);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Finds the vehicle whose old number, model, VIN and registration all match exactly, and
	 * replaces those four with the new values. Date becomes now, CreatedBy becomes the current
	 * AppUtils user, and Upload resets to "false", so an edited vehicle is returned again by
	 * getMyVechicleDetailsForUpload. Date_Of_Sale is not part of the match, and a change to any
	 * one of the four old values makes the update match nothing.
	 */
	public static void updateMyVechicleDetails(Context mContext,
			String vechicleNo, String vechicleModel, String vinNo,
			String regiNo, String doorSaleNo, String VechicleNoOld, String vechicleModelOld, String vinNoOld,
			String regiNoOld) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		
		values.put("Vechicle_Number", vechicleNo);
		values.put("Model", vechicleModel);
		values.put("VIN_Number", vinNo);
		values.put("Registration_Number", regiNo);
		values.put("Date_Of_Sale", doorSaleNo);
		values.put("Date", DateTime.getCurrentDateTime());
		values.put("CreatedBy", AppUtils.getUserId());
		values.put("Upload", "false");
		
		sqLiteDatabase.update("My_Vechicle", values, "Vechicle_Number = ? AND Model = ? AND VIN_Number = ? AND Registration_Number = ? ", new String[]{VechicleNoOld, vechicleModelOld, vinNoOld, regiNoOld});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Sets every row still marked Upload "false" to "true", not only the rows returned by a
	 * particular getMyVechicleDetailsForUpload call. A vehicle added or edited between that read
	 * and this call is marked as well.
	 */
	public static void updateMyVechicleDetailsSyncStatus(Context mContext) {
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		/*
		 * set column with corresponding values
		 */
		ContentValues values = new ContentValues();
		
		values.put("Upload", "true");
		
		sqLiteDatabase.update("My_Vechicle", values, "Upload = ?", new String[]{"false"});
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}

	
	/**
	 * Appends every vehicle, for all CreatedBy values, to the static
	 * RegistrationRequest.mVechicleDetails list without clearing it, so repeated calls duplicate
	 * entries unless the caller empties the list first. The creation Date and Upload flag are not
	 * copied.
	 */
	public static void getMyVechicleDetails(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		
		Cursor cursor = sqLiteDatabase.query("My_Vechicle", null, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MyVehicleDetailsItem vehicle_details_item = new MyVehicleDetailsItem();
				vehicle_details_item.setVinNumber(cursor.getString(cursor.getColumnIndex("VIN_Number")));
				vehicle_details_item.setVechicle_Number(cursor.getString(cursor.getColumnIndex("Vechicle_Number")));
				vehicle_details_item.setModel(cursor.getString(cursor.getColumnIndex("Model")));
				vehicle_details_item.setRegistrationNumber(cursor.getString(cursor.getColumnIndex("Registration_Number")));
				vehicle_details_item.setVechicleId(cursor.getString(cursor.getColumnIndex("Id")));
				vehicle_details_item.setDateOfSale(cursor.getString(cursor.getColumnIndex("Date_Of_Sale")));
				RegistrationRequest.mVechicleDetails.add(vehicle_details_item);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Returns a new local list, not shared state, of vehicles with Upload "false", including their
	 * creation Date. When nothing is pending the result is an empty list.
	 */
	public static ArrayList<MyVehicleDetailsItem> getMyVechicleDetailsForUpload(Context mContext) {
		
		ArrayList<MyVehicleDetailsItem> vehicleDetailsItems = new ArrayList<>();
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		Cursor cursor = sqLiteDatabase.query("My_Vechicle", null, "Upload = ? ", new String[]{"false"}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MyVehicleDetailsItem vehicle_details_item = new MyVehicleDetailsItem();
				vehicle_details_item.setVinNumber(cursor.getString(cursor.getColumnIndex("VIN_Number")));
				vehicle_details_item.setVechicle_Number(cursor.getString(cursor.getColumnIndex("Vechicle_Number")));
				vehicle_details_item.setModel(cursor.getString(cursor.getColumnIndex("Model")));
				vehicle_details_item.setRegistrationNumber(cursor.getString(cursor.getColumnIndex("Registration_Number")));
				vehicle_details_item.setVechicleId(cursor.getString(cursor.getColumnIndex("Id")));
				vehicle_details_item.setDateOfSale(cursor.getString(cursor.getColumnIndex("Date_Of_Sale")));
				vehicle_details_item.setCreatedDate(cursor.getString(cursor.getColumnIndex("Date")));
				vehicleDetailsItems.add(vehicle_details_item);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);

		return vehicleDetailsItems;
	}


	/**
	 * Deletes the vehicle by its Id column; an unknown id deletes nothing.
	 */
	public static void deleteDriverVehicleDetails(Context mContext,
			String vechicleId) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		sqLiteDatabase.delete("My_Vechicle", "Id = ?", new String[] {vechicleId });
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
	}


	/**
	 * Counts all My_Vechicle rows regardless of CreatedBy and returns the count as text, for
	 * example "2". getUserVechicleCount counts only the current user's rows and returns an int.
	 */
	public static String getDriverVehicleCount(Context mContext) {
		
		int vechicleCount = 0;
		
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		Cursor cursor = sqLiteDatabase.query("My_Vechicle", null, null, null, null, null, null);
		
		if (cursor != null) {
			vechicleCount = cursor.getCount();
			cursor.close();
		}
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
		
		return String.valueOf(vechicleCount);
		
	}


	/**
	 * Empties eight data tables one after another and clears the rate-app flag in ApplicationData.
	 * The tables themselves stay in place, and the Shortcut table keeps its rows. The deletes run
	 * outside any transaction, so a failure partway through leaves the earlier tables already
	 * emptied.
	 */
	public static void deleteDatabase(Context mContext) {
		/*
		 * get sqllite DB instance to open connection
		 */
		DatabaseHelper dbInstance = DatabaseHelper.getInstance(mContext);
		
		/*
		 * open database connection
		 */
		dbInstance.openDatabaseConnectionForInsert(mContext);
		
		sqLiteDatabase.delete("User_Table ", null, null);
		sqLiteDatabase.delete("Tickets_Table_MSU ", null, null);
		sqLiteDatabase.delete("Tickets_History_Table_MSU ", null, null);
		sqLiteDatabase.delete("Image_Table", null, null);
		sqLiteDatabase.delete("Tracking", null, null);
		sqLiteDatabase.delete(" Driver_Ticket_History", null, null);
		sqLiteDatabase.delete("Travel_History_MSU", null, null);
		sqLiteDatabase.delete("My_Vechicle", null, null);
		ApplicationData.setRateAppStatus(mContext, false);
		
		/*
		 * close database connection
		 */
		dbInstance.closeDatabaseConnection(mContext);
	}
	
}
