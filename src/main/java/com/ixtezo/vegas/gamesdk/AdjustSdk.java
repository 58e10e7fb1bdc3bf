/*
 * Bridges an attribution SDK slot into the cocos2d-x SDKClass lifecycle. Static helpers expose a
 * shared attribution map as a JSON string. init and onNewIntent both route an Intent into
 * handleDeepLink: first the activity's launch intent, then each later one it receives.
 */
package com.ixtezo.vegas.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjustSdk extends SDKClass {
	private static String TAG = "AdjustSdk";
	/**
	 * Static, so the activity stored by the last init call is shared by every instance.
	 */
	private static Activity mContext;
	// ================================static methods ============================
	public static HashMap<String,Object> appOpenAttribution = new HashMap<String,Object>();
	public static void logEvent(String eventToken){
	}
	public static void purchaseEvent(String price,double currency){

	}
	public static String getAdjustAdid(){
		return "";
	}
	public static String getOpenAttribution(){
		// An empty map yields "{}". A null key makes put throw, and the JSON built from the keys
		// already copied is still returned.
		JSONObject conversionDataJson = new JSONObject();
		try{
			for (String key : appOpenAttribution.keySet()){
				conversionDataJson.put(key, appOpenAttribution.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return conversionDataJson.toString();
	}
	// ================================ override methods============================
	@Override
	public void init(Context context) {
		super.init(context);
		// The cast requires an Activity here; any other Context throws ClassCastException.
		mContext = (Activity)context;
		// ================================ deep link ============================
		handleDeepLink(mContext.getIntent());
	}
	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		handleDeepLink(intent);
	}
	// ================================ methods ============================
	private void handleDeepLink(Intent intent){
		// ================================ deep link ============================
		Uri data = intent.getData();

	}
}
