/*
 * Connects the LQSDK channel library to the SDKBase lifecycle: SDKBase calls the *Impl hooks, each
 * of which forwards to a private sdk* method that calls LQSDK and reports back through SDKBase
 * methods such as initSucceed, loginOneSDK, paySucceed and logoutSucceed. Login and payment
 * results arrive later through LQSDK listeners, so those reports happen inside the callbacks
 * rather than when the method returns. Extra login and pay data travels as URL-encoded JSON
 * strings. Common actions are matched by exact name, and most of them pass role data on to LQSDK.
 */
package com.fenritra.sdk;

import android.util.Log;

import com.eltero.lqsdk.api.ILPExchangeListener;
import com.eltero.lqsdk.api.ILPLoginListener;
import com.eltero.lqsdk.api.LQLoginResultInfo;
import com.eltero.lqsdk.api.LQSDK;
import com.fenritra.sdk.core.LocalMsg;
import com.fenritra.sdk.core.config.ConfigReader;
import com.fenritra.sdk.core.open.SDKBase;
import com.fenritra.sdk.core.open.SDKInterface;
import com.fenritra.sdk.core.param.OrderParams;
import com.fenritra.sdk.core.util.LogUtil;
import com.fenritra.sdk.params.CommonLoginParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SDKInstance extends SDKBase
{

    private static final int CHANNEL_ID = 54;

    private static final String CHANNEL_NAME = "lunplay";
    private static final String TAG = SDKInstance.class.getName();
    
    private static final String VERSION = "1.0";

	/**
	 * @description SDK的初始化信息
	 */
	private void sdkInit()
	{
	    LogUtil.d(TAG, "init lunplay");
	    LogUtil.d(TAG, "sdk init success");
		// Init makes no LQSDK call and reports success at once; doLoginImpl's note says login
		// waits on this success.
		initSucceed("initSucceed");
	}

	private void sdkLogin()
	{
       LogUtil.d(TAG, "login lunplay");
        
        // The outcome is delivered in LPLoginInfo, so sdkLogin returns before the login has
        // finished.
        LQSDK.getInstance().lqSDKLogin(getActivity(), new ILPLoginListener() {

            @Override
            public void LPLoginInfo(LQLoginResultInfo lpLoginResultInfo) {
                // A null result and a failure result both take the failure branch; the null check
                // also protects the getResultCode call in the message.
                if(lpLoginResultInfo!= null && !lpLoginResultInfo.isFailure()){
                     //成功才走登陆请求
                    String uid = lpLoginResultInfo.getPassport();
            		// The passport becomes the uid, and the site code is passed in the token slot
            		// of both setBasicParams and loginOneSDK.
            		String token = lpLoginResultInfo.getSiteCode();
            		String ck = lpLoginResultInfo.getCk();
                    String time = lpLoginResultInfo.getTime();
                    CommonLoginParams mCommonLoginParams = new CommonLoginParams();
        			//设置基本参数
        			mCommonLoginParams.setBasicParams(uid, token, "");
        			//设置拓展参数
        			HashMap<String, String> mParamExtraParams = new HashMap<String, String>();
        			mParamExtraParams.put("time", time);
        			mParamExtraParams.put("ck", ck);
        			//添加扩展参数
        			mCommonLoginParams.addExtraParams(mParamExtraParams);
                    // time and ck are sent twice: once as plain extra params on CommonLoginParams
                    // and once inside the URL-encoded JSON string.
                    String strExtParam = getLoginExtJson(time, ck);
                    loginOneSDK(uid, token, strExtParam, mCommonLoginParams);
                }else{
                    // When lpLoginResultInfo is null, the message reads code=null.
                    loginOneSDKFailed("SDK登陸失敗(code="+(lpLoginResultInfo != null ? lpLoginResultInfo.getResultCode() : null)+")!");
                }
            }
        });
	
	}

	/**
	 * Builds a JSON object with time and ck and URL-encodes its text as UTF-8, so a brace becomes
	 * %7B and a quote becomes %22. JSONObject.put with a null value leaves that key out. If
	 * encoding fails, the result is an empty string.
	 */
	private String getLoginExtJson(String time, String ck)
	{
	    JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("time", time);
            jsonObj.put("ck", ck);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strEncodeJosnObj = "";
        try {
            strEncodeJosnObj = URLEncoder.encode(jsonObj.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        return strEncodeJosnObj;
	}
	
	/**
	 * Uses the same encoding as getLoginExtJson, but amount is first turned into a string, so a
	 * price of 600 is stored as "600" and not as the number 600.
	 */
	private String getExtJson(String productName, String orderId, int amount)
    {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("productName", productName);
            jsonObj.put("orderId", orderId);
            jsonObj.put("amount", amount+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strEncodeJosnObj = "";
        try {
            strEncodeJosnObj = URLEncoder.encode(jsonObj.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        return strEncodeJosnObj;
    }
    
	private void sdkLogout()
	{
	    LogUtil.d(TAG, "logout lunplay");
	    // logoutSucceed is reported right after LQSDK.logout returns, with no channel callback
	    // awaited.
	    LQSDK.getInstance().logout();
	    LogUtil.d(TAG, "sdk logout");
        logoutSucceed();
	}

	private void sdkPay(OrderParams orderParams)
	{
	    LogUtil.d(TAG, "lunPlay orderParams=" + orderParams.toString());
        // The order id sent to the channel is SDKBase's getCommonOrderId(), not one taken from
        // orderParams; the price becomes the amount.
        String strExtParam = getExtJson(orderParams.getProductName(), getCommonOrderId(), orderParams.getPrice());
        // The game learns of the payment through paySucceed when LQSDK calls paymentSuccess on
        // this listener.
        LQSDK.getInstance().lqSDKPay(getActivity(), new ILPExchangeListener() {
            @Override
            public void paymentSuccess() {
                LogUtil.d(TAG, "lunplay onSuccess");
                paySucceed("支付成功");
                
            }
        }, orderParams.getProductId(), strExtParam);
        
	}

	/**
	 * bRet is never set to false, so every action returns true, including unknown names and
	 * actions whose JSON failed to parse, and doCommonActImpl then reports success.
	 */
	private boolean sdkCommonAct(String strCommonAct, String strJsonParam)
	{
        boolean bRet = true;
        
        LogUtil.d(TAG, "strCommonAct: " + strCommonAct);
        
        // A null strCommonAct throws NullPointerException here, before any branch is tried.
        if (strCommonAct.equals("commonAct.talkingdata.enterWorld"))
        {
            LogUtil.d(TAG, "commonAct.talkingdata.enterWorld");
            JSONObject jObject;
            try {
                jObject = new JSONObject(strJsonParam);
                String roleId = jObject.getString("roleId");
                String roleName = jObject.getString("name");
                String serverId = jObject.getString("serverId");
                String level = jObject.getString("level");
                // The server name is the fixed prefix nszftw followed by the id, so serverId "3"
                // gives "nszftw3".
                String serverName = "nszftw" + serverId;
                LQSDK.getInstance().saveServerInfo(serverName, level, roleId, roleName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        else if (strCommonAct.equals("commonAct.talkingdata.createRole"))
        {
            LogUtil.d(TAG, "commonAct.talkingdata.createRole");
            JSONObject jObject;
            try {
                jObject = new JSONObject(strJsonParam);
                String roleId = jObject.getString("roleId");
                String roleName = jObject.getString("name");
                String serverId = jObject.getString("serverId");
                String level = jObject.getString("level");
                String serverName = "nszftw" + serverId;
                LQSDK.getInstance().saveServerInfo(serverName, level, roleId, roleName);
                // Like enterWorld, this first saves the server info, then reports the role
                // creation with the same four values.
                LQSDK.getInstance().createRole(getActivity(), serverName, level, roleId, roleName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (strCommonAct.equals("commonAct.commonsdk.tutorial_end"))
        {
            LogUtil.d(TAG, "commonAct.commonsdk.tutorial_end");
            // This action needs no JSON, and strJsonParam is ignored.
            LQSDK.getInstance().tutorialCompletion(getActivity());
        }
        else if (strCommonAct.equals("commonAct.talkingdata.levelUp"))
        {
            LogUtil.d(TAG, "commonAct.talkingdata.levelUp");
            
            JSONObject jObject;
            try {
                jObject = new JSONObject(strJsonParam);
                // Only level is read, and it goes to upLevel as a string.
                String level = jObject.getString("level");
                LQSDK.getInstance().upLevel(getActivity(), level);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (strCommonAct.equals("commonAct.commonsdk.login"))
        {
            // The action is only logged, yet it still counts as succeeded.
            LogUtil.d(TAG, "commonAct.commonsdk.login");
        }
        
		return bRet;
	}

	/**
	 * @description 处理SDK内公共行为的接口方法
	 * 
	 */	
	@Override
	protected void doCommonActImpl(String strCommonAct, String strParam)
	{
		boolean bRet = sdkCommonAct(strCommonAct, strParam);
		
		// Success sends the action name back through commonActSucceed; the failure branch passes a
		// message without the name.
		if (bRet)
		    commonActSucceed(strCommonAct, "commonActSuccess");
		else
		    commonActFailed("comonActFailed");
		
	}

	/**
	 * @description 处理平台中防沉迷认证和检测的接口方法，当前渠道暂时为空
	 * 
	 */	
	@Override
	protected void doAntiAddictionImpl()
	{
	}
	
	
	/**
     * @description 销毁ChannelSDK的接口方法，当前渠道暂时为空
     */
    @Override
    protected void destroyFloatViewImpl()
    {
        // Only logs; no LQSDK call is made for the float view.
        Log.i(TAG, "destroyFloatViewImpl");
 
    }

    /**
     * @description 隐藏ChannelSDK悬浮按钮的接口方法
     * 
     */
    @Override
    protected void dismissFloatViewImpl()
    {
        Log.i(TAG, "dismissFloatViewImpl");
       
    }

    /**
     * @description 显示ChannelSDK悬浮按钮的接口方法，当前渠道暂时为空
     * 
     */
    @Override
    protected void showFloatViewImpl()
    {
        Log.i(TAG, "showFloatViewImpl");
    }

    /**
     * @description 初始化SDK
     * 
     */
    @Override
    public void init(LocalMsg.LanguageType language, int appId, String appKey, SDKInterface.InitCallBack callBack) {
        // Adds nothing to SDKBase.init.
        super.init(language, appId, appKey, callBack);
    }

	/**
	 * @description 处理SDK初始化的接口方法，初始化方法才被调用
	 */
    @Override
    protected void initImpl()
    {
        sdkInit();
    }

    /**
	 * @description 处理SDK登陆的接口方法，初始化成功后才被调用
	 * 
	 */	
    @Override
    protected void doLoginImpl(int autoLogin)
    {
        sdkLogin();
    }

    /**
	 * @description 处理SDK切换帐号和登出的接口方法	 
	 */	
    @Override
    protected void doLogoutImpl()
    {
        sdkLogout();
    }

    /**
	 * @description 处理SDK支付的接口方法，初始化成功即可调用	 
	 */	
    @Override
    protected void doPayImpl(OrderParams orderParams)
    {
        sdkPay(orderParams);
    }

    /**
     * @description 处理SDK从客户端退出的接口方法	 
     */
    @Override
    public void onExitGame(SDKInterface.ExitCallBack callBack)
    {
        LogUtil.d(TAG, "onExit");
        
        // Without a login the game shows its own exit view; with one, LQSDK is logged out first
        // and callBack is told that the channel side owns the exit view.
        if (!isHasLogin()) {
            callBack.onGameHasExitView();
            LogUtil.d(TAG, "onExit onGameHasExitView");
        } else {
            LQSDK.getInstance().logout();
            callBack.onChannelHasExitView();
            LogUtil.d(TAG, "onExit onChannelHasExitView");
        }
          
       }

    /**
     * @description 处理当前渠道SDK获取到的渠道名称
     */
    @Override
    public String getChannelName()
    {
        return CHANNEL_NAME;
    }

    /**
     * @description 定义当前版本号
     */
    @Override
    protected String getVersion()
    {
        return VERSION;
    }

    /**
     * @description 定义读取的配置文件CommonConfigReader类
     */
    @Override
    protected ConfigReader getConfigReader()
    {
        // A new reader is created on each call, bound to the current activity.
        return new CommonConfigReader(this.getActivity());
    }

    /**
     * @description 定义当前渠道ID号
     */
    @Override
    public int getChannelId()
    {
        return CHANNEL_ID;
    }

    /**
     * @description 定义读取以CommonConfigReader配置的talkingdataAD_appId
     */
    @Override
    public String getTalkingDataADAppId()
    {
        // The key is the same constant CommonConfigReader used when it built the map, so the two
        // classes must keep it in step.
        return this.getInitConfig().get(CommonConfigReader.TALKING_DATA_AD_APPID).getStringValue();
    }

    /**
     * @description 定义读取以CommonConfigReader配置的talkingdataGA_appId
     */
    @Override
    public String getTalkingDataGAAppId()
    {
        return this.getInitConfig().get(CommonConfigReader.TALKING_DATA_GA_APPID).getStringValue();
    }

    /**
     * These lifecycle overrides only pass through to SDKBase; LQSDK gets no destroy, resume or
     * stop call here.
     */
    @Override
    public void onDestroy(SDKInterface.CompleteCallBack callback) {
        super.onDestroy(callback);
    }

    @Override
    public void onResume(SDKInterface.CompleteCallBack callback) {
        super.onResume(callback);
    }

    @Override
    public void onStop(SDKInterface.CompleteCallBack callback) {
        super.onStop(callback);
    }
}
