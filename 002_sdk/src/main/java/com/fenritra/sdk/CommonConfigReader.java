/*
 * Turns the channel's JSON configuration object into a map of Param entries for the ConfigReader
 * base class. Each of the five constants below serves as both the JSON field name and the map key,
 * so SDKInstance can find the talkingdata app ids with the same constant.
 */
package com.fenritra.sdk;

import android.content.Context;

import com.fenritra.sdk.core.config.ConfigReader;
import com.fenritra.sdk.core.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConfigReader extends ConfigReader {
	
	public static final String APP_ID = "appID";

	public static final String SIGN_URL =  "signUrl";
	
	public static final String PAY_NOTIFY_URL = "payNotifyUrl";
	
	public static final String TALKING_DATA_AD_APPID =  "talkingdataAD_appId";
	
	public static final String TALKING_DATA_GA_APPID =  "talkingdataGA_appId";
	
	public CommonConfigReader(Context c) {
		super(c);
	}

	@Override
	protected HashMap<String, Param> readChannelInitParams(JSONObject o)
			throws JSONException {
		// getString throws JSONException when a key is absent or null, so one missing field ends
		// the read and no partial map is returned.
		HashMap<String, Param> params = new HashMap<String, Param>();
		//读取appId
		params.put(APP_ID, new Param(APP_ID, o.getString(APP_ID), true));
		//读取签名地址
		params.put(SIGN_URL, new Param(SIGN_URL, o.getString(SIGN_URL), true));
		//读取支付完成通知钩子
		params.put(PAY_NOTIFY_URL, new Param(PAY_NOTIFY_URL, o.getString(PAY_NOTIFY_URL), true));
		//读取配置文件中数据分析的appId
		params.put(TALKING_DATA_AD_APPID, new Param(TALKING_DATA_AD_APPID, o.getString(TALKING_DATA_AD_APPID), true));
		
		params.put(TALKING_DATA_GA_APPID, new Param(TALKING_DATA_GA_APPID, o.getString(TALKING_DATA_GA_APPID), true));
		
		return params;
	}
}
