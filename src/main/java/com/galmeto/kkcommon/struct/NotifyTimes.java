/*
 * Holds four long timestamps that can be reset to zero together or filled from a JSON string. Any
 * key that is missing from the JSON is set to 0, and input that fails to parse leaves every field
 * unchanged.
 */
package com.galmeto.kkcommon.struct;

import java.io.Serializable;

import org.json.JSONObject;

public class NotifyTimes implements Serializable {

	public long dynamicTime;
	public long praiseTime;
	public long systemTime;
	public long newsTime;
	
	public void clear(){
		dynamicTime = 0;
		praiseTime = 0;
		systemTime = 0;
		newsTime = 0;
	}
	
	public void loadFromJson(String json) {
		try { 
			JSONObject infoObj = new JSONObject(json);
			dynamicTime = infoObj.optLong("dynamicTime", 0);
			praiseTime = infoObj.optLong("praiseTime", 0);
			systemTime = infoObj.optLong("systemTime", 0);
			newsTime = infoObj.optLong("newsTime", 0);	
		}
		catch(Exception e) {
			// malformed json leaves the current values untouched
		}
	}
}
