/*
 * Collects the address and tag rows changed since the last recorded sync point, adds the latest
 * stored server time for each table, and posts it all as one JSON object under the device
 * account's e-mail. syncAddresses runs the whole flow in one pass. It picks the account, takes the
 * new sync time, opens four DatabaseHelper cursors, builds the two change arrays, closes the
 * cursors, posts, and then records the sync time. The instance fields carry values between these
 * steps. The context and database helper are static and shared by every instance.
 */
package com.pelreria.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one JSON payload of the locally changed addresses and tags plus the last stored server
 * times, posts it, and on a non-null response stores the time it started as the new sync point.
 */
public class DataSync {
	
	/**
	 * Static, so each new DataSync replaces the context and database helper that every instance
	 * then uses.
	 */
	private static Context context;
	static DatabaseHelper database;
	/**
	 * Holds the last device account whose name matches the e-mail pattern, and stays null when
	 * none matches. It is passed as is to the post.
	 */
	String accountEmail;
	String lastSyncTime = null;
	/**
	 * These hold the server_time value from the last row of their cursor. They stay null when the
	 * cursor is empty, and on Android JSONObject.put with a null value leaves the ServerTime key
	 * out.
	 */
	String addressServerTime;
	String tagServerTime;
	String androidVersion;		
	JSONObject serverResponse = null;	
	
	public DataSync(Context context) {		
		DataSync.context = context;
		database = new DatabaseHelper(DataSync.context);
		androidVersion = Build.VERSION.RELEASE;		
	}	
	
	public void syncAddresses(){
		
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    	
		// When several account names look like e-mail addresses, the last one in the returned
		// order wins.
		for(Account account : AccountManager.get(context).getAccounts()) {
	        if(emailPattern.matcher(account.name).matches()) {
	            accountEmail = account.name;
	        }
	    }		
		    	    	 
		// The new sync point is taken before the changes are read, so edits made while the post
		// is underway stay above it. Local time with milliseconds, in the same layout AddAddress
		// uses for its timestamps.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String syncTime = format.format(new Date());

		// Both change queries use the last sync time as their lower bound.
		lastSyncTime = database.getLastSyncTime();
		Cursor addCursor = database.getAddressesUpdatedSince(lastSyncTime);
		Cursor tagCursor = database.getTagsUpdatedSince(lastSyncTime);		
		// These cursors are read only for server_time, and the loops below keep the value from the
		// final row.
		Cursor serverResponseAddrCursor = database.getLatestServerTime();
		Cursor serverResponseTagCursor = database.getLatestTagServerTime();
		
		JSONObject json = new JSONObject();
		JSONObject jsonAddressTable = new JSONObject();	
		JSONArray jsonArrayAddressTable = new JSONArray();				
		
		// Each changed address row becomes one JSON object, with column indexes looked up by name
		// for every row. The id column goes out as company_id and company_server_id as
		// address_server_id. Latitude and longitude are sent as doubles, the ids as ints and the
		// rest as strings.
		if (addCursor != null && addCursor.moveToFirst()) {			
			
			do{
				try {
					JSONObject arrayAddresses = new JSONObject();						
					
					arrayAddresses.put("company_id", addCursor.getInt(addCursor.getColumnIndex("id")));					
					arrayAddresses.put("company_name", addCursor.getString(addCursor.getColumnIndex("company_name")));					
					arrayAddresses.put("address",  addCursor.getString(addCursor.getColumnIndex("address")));					
					arrayAddresses.put("area",  addCursor.getString(addCursor.getColumnIndex("area")));					
					arrayAddresses.put("phone1",  addCursor.getString(addCursor.getColumnIndex("phone1")));					
					arrayAddresses.put("phone2",  addCursor.getString(addCursor.getColumnIndex("phone2")));					
					arrayAddresses.put("phone3",  addCursor.getString(addCursor.getColumnIndex("phone3")));					
					arrayAddresses.put("phone4",  addCursor.getString(addCursor.getColumnIndex("phone4")));					
					arrayAddresses.put("phone5",  addCursor.getString(addCursor.getColumnIndex("phone5")));					
					arrayAddresses.put("email",  addCursor.getString(addCursor.getColumnIndex("email")));					
					arrayAddresses.put("website",  addCursor.getString(addCursor.getColumnIndex("website")));					
					arrayAddresses.put("latitude",  addCursor.getDouble(addCursor.getColumnIndex("latitude")));					
					arrayAddresses.put("longitude",  addCursor.getDouble(addCursor.getColumnIndex("longitude")));					
					arrayAddresses.put("address_server_id", addCursor.getInt(addCursor.getColumnIndex("company_server_id")));				
					
					jsonArrayAddressTable.put(arrayAddresses);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}while (addCursor.moveToNext());
		}	
		
		JSONObject jsonTagTable = new JSONObject();
		JSONArray jsonArrayTagTable = new JSONArray();
		
		if (tagCursor.moveToFirst()) {
			do{
				try {
									
					JSONObject arrayTags = new JSONObject();
					// Tags point at their address through address_id, sent under the same
					// company_id key the address objects use.
					arrayTags.put("company_id", tagCursor.getInt(tagCursor.getColumnIndex("address_id")));
					arrayTags.put("tag_type", tagCursor.getString(tagCursor.getColumnIndex("tag_type")));
					arrayTags.put("tag_value", tagCursor.getString(tagCursor.getColumnIndex("tag_value")));
					arrayTags.put("tag_server_id", tagCursor.getInt(tagCursor.getColumnIndex("tag_server_id")));

					jsonArrayTagTable.put(arrayTags);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}while (tagCursor.moveToNext());
		}		
			
		// Steps through every row but overwrites the value each time, so the result depends on the
		// row order the query returns.
		if (serverResponseAddrCursor.moveToFirst()) {
			do{
				addressServerTime = serverResponseAddrCursor.getString(serverResponseAddrCursor.getColumnIndex("server_time"));				
			} while(serverResponseAddrCursor.moveToNext());				
		}
		
		if (serverResponseTagCursor.moveToFirst()) {
			do{				
				tagServerTime = serverResponseTagCursor.getString(serverResponseTagCursor.getColumnIndex("server_time"));
				
			} while(serverResponseTagCursor.moveToNext());
				
		}			
		// Cursors are closed before the network post, so no database handles stay open while it
		// waits.
		addCursor.close();
		tagCursor.close();
		serverResponseAddrCursor.close();
		serverResponseTagCursor.close();
			
			try {
				// Resulting shape is {"AddressTable": {"Change": [...], "ServerTime": ...},
				// "TagTable": {...}}. With no local changes both Change arrays are empty and the
				// payload is still posted.
				jsonAddressTable.put("Change", jsonArrayAddressTable);
				jsonAddressTable.put("ServerTime", addressServerTime);
				
				jsonTagTable.put("Change", jsonArrayTagTable);
				jsonTagTable.put("ServerTime", tagServerTime);
				
				json.put("AddressTable", jsonAddressTable);
				json.put("TagTable", jsonTagTable);
				
				System.out.print(json.toString(2));
				
				// The result of postJson decides below whether the sync point moves forward.
				serverResponse = JsonPostClient.postJson(json, accountEmail);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
		if (serverResponse != null){	
			System.out.println("--------response--------");			
			
			// Stores the time taken before the queries, not the current time, as the next lower
			// bound.
			database.updateSyncTime(syncTime);
		}			
	}
}
