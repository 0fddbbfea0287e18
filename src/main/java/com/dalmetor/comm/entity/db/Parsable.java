/*
 * Contract for objects that fill their own fields from a Cursor row or JSON.
 */
package com.dalmetor.comm.entity.db;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public interface Parsable {

	 public void parseCursor(Cursor cursor, int columnCount);
	 
	 public void parseJson(JSONObject json) throws JSONException;
	
}
