/*
 * Holds tracking state in one lazily created shared instance: public fields for an id, a deep-link
 * string and two key/value maps, which outside code can fill directly. getConversionData and
 * getOpenAttribution turn their map into a JSON string on demand. afData turns the conversion map
 * into JSON and pushes it to the game as an "af_init_success" message through GameUtil.
 */
package com.ixtezo.vegas.gamesdk;

import android.content.Context;

import com.ixtezo.vegas.GameUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsflyerSdk {
	private static String TAG = "AppsflyerSdk";
	private Context mContext;
	public String afid = "";
	public String deepLinkObjStr = "";
	public HashMap<String,Object> conversionData = new HashMap<String,Object>();
	public HashMap<String,Object> appOpenAttribution = new HashMap<String,Object>();
	private static AppsflyerSdk instance;

	public static AppsflyerSdk getInstance(){
		if(instance==null){
			// Locking only after a null check lets later calls skip the lock; the second check
			// stops two threads that both saw null from creating two instances.
			synchronized (AppsflyerSdk.class){
				if(instance==null){instance = new AppsflyerSdk();}
			}
		}
		return instance;
	}
	public void init(Context context) {
		mContext = context;
	}
	public void setUserId(String userId){
	}

	public  void loginEvent(String method){
	}
	public void logEvent(String eventName,String eventValue){
	}
	public  void registerEvent(String method){
	}
	public void purchaseEvent(String orderId,String currencyCode){
	}

	public void afData(){
		JSONObject conversionDataJson = new JSONObject();
		try{
			for (String key : conversionData.keySet()){
				conversionDataJson.put(key, conversionData.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even when the map is empty, in which case the payload is "{}".
		GameUtil.getInstance().emitMsg("af_init_success",conversionDataJson.toString());
	}
	public  String afGetAppsFlyerUID(){
		// Returns "" until something assigns afid.
		return afid;
	}
	public String getInviteUrl(String channel,String campaign,String referrerId,String referrerName){
		return  "";
	}
	public String getConversionData(){
		JSONObject conversionDataJson = new JSONObject();
		try{
			for (String key : conversionData.keySet()){
				conversionDataJson.put(key, conversionData.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return conversionDataJson.toString();
	}
	public String getOpenAttribution(){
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
}
