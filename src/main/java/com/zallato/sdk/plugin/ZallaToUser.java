/*
 * Lazily created singleton that holds the user plugin and forwards account calls to it. init picks
 * the plugin: SSUser when PluginFactory lacks plugin 1 or when switching is on, otherwise plugin 1
 * from PluginFactory. Every forwarding method does nothing while userPlugin is null, so calls made
 * before init are dropped. submitExtraData first reports the data through the SDK's own requests
 * and the game-time record, then passes it to the plugin.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.IUser;
import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.SSFuseLogger;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.utils.WriterLogUp;
import com.zallato.sdk.utils.record.RecordGameTime;
import com.zallato.sdk.utils.sp.SSFuseSharedPreferences;
import com.zallato.sdk.verify.ReQueenApi;
import com.zallato.sdk.verify.ZallaToSubmitExtra;

public class ZallaToUser {
	private static ZallaToUser instance;
	private IUser userPlugin;
	/**
	 * Set only by init; true means SSUser was chosen even though plugin 1 is available.
	 */
	public  boolean isSwitch;

	private ZallaToUser(){

	}

	public static ZallaToUser getInstance(){
		if (instance == null) {
			instance = new ZallaToUser();
		}
		return instance;
	}

	public void init() {
		if(!PluginFactory.getInstance().isSupportPlugin(1)) {
			userPlugin = new SSUser();
			isSwitch = false;
		} else {
			// When the SDK params contain "noSwitch", switching stays off whatever the stored
			// preference says.
			if (ZallaToFuseSDK.getInstance().getSDKParams().contains("noSwitch")) {
				isSwitch = false;
			} else {
				// Reads the stored "isSwitch" preference, with default "0", and parses it as an
				// integer; only 2 turns switching on, so "2" gives true while "1" or the default
				// gives false. A non-numeric value makes Integer.valueOf throw out of init.
				isSwitch = Integer.valueOf(SSFuseSharedPreferences.getSharedPreferences(
						ZallaToFuseSDK.getInstance().getContext(),
						"isSwitch", "0")) == 2;
			}
			if (isSwitch) {
				userPlugin = new SSUser();
			} else {
				userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
			}
		}
		SSFuseLogger.getInstance().d("isSwitch: " + isSwitch);
	}
	
	public boolean isSupport(String methodName) {
		return userPlugin != null && userPlugin.isSupportMethod(methodName);
	}
	
	public void login() {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK login()-----------");
			userPlugin.login();
			// Only the no-argument login records this event, and it does so after the plugin call
			// returns.
			WriterLogUp.getInstance().recordData(3265);
		}
	}
	
	public void login(String customData) {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK login(customData)-----------");
			userPlugin.loginCustom(customData);
		}
	}
	
	public void switchLogin() {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK switchLogin()-----------");
			userPlugin.switchLogin();
		}
	}
	
	public void showAccountCenter() {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK showAccountCenter()-----------");
			userPlugin.showAccountCenter();
		}
	}
	
	public void realNameRegister() {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK realNameRegister()-----------");
			userPlugin.realNameRegister();
		}
	}
	
	public void queryAntiAddiction() {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK queryAntiAddiction()-----------");
			userPlugin.queryAntiAddiction();
		}
	}
	
	public void logout(){
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK logout()-----------");
			userPlugin.logout();
		}
	}

	public void submitExtraData(UserExtraData userDatas) {
        try {
        	// Type 4 (level up) goes to levelRequest. Other types go to submitExtra, and types 3
        	// and 5 also update the game-time record.
        	if(userDatas.getDataType() != 4) {
				ZallaToSubmitExtra.submitExtra(userDatas.getDataType(), userDatas);
				if (userDatas.getDataType() == 3) {
					SSFuseLogger.getInstance().i("UPDATE SUC .TYPE_ENTER_GAME.");
					RecordGameTime.openByTime();
					RecordGameTime.selectDataByLastEnd(1);
				} else if (userDatas.getDataType() == 5) {
					SSFuseLogger.getInstance().i("UPDATE SUC .TYPE_EXIT_GAME.");
					RecordGameTime.goEnds();
					RecordGameTime.selectDataByLastEnd(3);
				} else if (userDatas.getDataType() == 1) {
					SSFuseLogger.getInstance().i("UPDATE SUC .TYPE_SELECT_SERVER.");
				} else if (userDatas.getDataType() == 2) {
					SSFuseLogger.getInstance().i("UPDATE SUC .TYPE_CREATE_ROLE.");
				}
			} else {
				SSFuseLogger.getInstance().i("UPDATE SUC .TYPE_LEVEL_UP.");
				ReQueenApi.levelRequest(userDatas);
			}
		} catch (Exception e) {
        	// Any reporting exception is logged and swallowed here, so the plugin call below still
        	// runs.
        	e.printStackTrace();
			SSFuseLogger.getInstance().e("----上报数据错误----");
		}
		// Runs whether or not reporting succeeded, and for every data type, level up included.
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK submitExtraData()-----------");
			userPlugin.submitExtraData(userDatas);
		}
	}

	public void exit() {
		if (userPlugin != null) {
			SSFuseLogger.getInstance().d("-----------SDK exit()-----------");
			userPlugin.exit();
		}
	}
	
}
