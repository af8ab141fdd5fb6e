/*
 * Adapts the ZallaTo fuse SDK to JoySDK. initSDK reads the game name, forwards the host activity's
 * lifecycle events to the fuse SDK, registers a listener that turns fuse result codes into
 * JoySDK.onResult calls and login data into JoySDK.onLoginResult, and starts the fuse SDK once
 * READ_PHONE_STATE is granted. login, pay, switchLogin and exit post their work to the fuse SDK's
 * main thread, while submitExtraData calls it directly. The singleton holds the game name shared
 * by parseSDKParams and submitExtraData, so submitExtraData sends a null game name unless initSDK
 * has run.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.zallato.sdk.ISSFuseActivitySDKListener;
import com.zallato.sdk.InitResult;
import com.zallato.sdk.SSFuseLogger;
import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.SSFusePayResult;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

public class ZallaToSDK {
	/**
	 * The same request code is used when asking for the permission and to pick out the matching
	 * answer in onRequestPermissionsResult.
	 */
	private static final int    CODE_READ_PHONE_STATE   = 666;
	private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

	private static ZallaToSDK    instance;

	private String				 gameName;

	private ZallaToSDK() {

	}

	/**
	 * Creates the instance lazily on the first call; later calls return the same object, so
	 * gameName is shared by all callers.
	 */
	public static ZallaToSDK getInstance() {
		if (instance == null) {
			instance = new ZallaToSDK();
		}
		return instance;
	}

	public void initSDK(JoySDKParams params) {
		parseSDKParams(params);
		initSDK();
	}

	/**
	 * The params argument is not read; the name comes from the host app's app_name string. If that
	 * resource is absent, getIdentifier returns 0 and getString throws
	 * Resources.NotFoundException.
	 */
	private void parseSDKParams(JoySDKParams params) {
		Activity activity = JoySDK.getInstance().getContext();
		int resId = activity.getResources()
				.getIdentifier("app_name", "string", activity.getPackageName());
		this.gameName = activity.getResources().getString(resId);
		
	}

	private void initSDK() {
		SSFuseLogger.DEBUG_MODES = false; // 打印调试信息开关
		// The lifecycle callback and the SDK listener are registered before either init call
		// below, so both are in place when the fuse SDK starts.
		setActivityCallback();
		ZallaToFuseSDK.getInstance().setSDKListener(new ISSFuseActivitySDKListener() {

			@Override
			public void onSwitchAccount(String userExtension) {
			}

			@Override
			public void onSwitchAccount() {
                JoySDK.getInstance().onResult(8, "logout success");
                JoySDK.getInstance().onLogout(); //切换账号成功
			}

			@Override
			public void onSureQuitResult() {
			}

			@Override
			public void onResult(int code, String message) {
				// Results are handled on the fuse SDK's main thread. Codes 1, 2, 4, 5, 8, 10 and
				// 11 reach JoySDK with the same number and a prefixed message. Code 7, a cancelled
				// login, is reported as login failure 5. Codes 23, 24 and any other code are only
				// logged.
				ZallaToFuseSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {

						SSFuseLogger.getInstance().d("onResult:" + message);
						switch (code) {
							case 1:
								SSFuseLogger.getInstance().d("result info:初始化成功 :" + message);
								JoySDK.getInstance().onResult(1, "init success: " + message);
								break;
							case 2:
								SSFuseLogger.getInstance().d("result info:初始化失败:" + message);
								JoySDK.getInstance().onResult(2, "init fail: " + message);
								break;
							case 4:
								SSFuseLogger.getInstance().d("result info:登录成功:" + message);
								JoySDK.getInstance().onResult(4, "login success: " + message);
								break;
							case 5:
								SSFuseLogger.getInstance().d("result info:登录失败:" + message);
								JoySDK.getInstance().onResult(5, "login fail: " + message);
								break;
							case 7:
								SSFuseLogger.getInstance().d("result info:取消登录:" + message);
								JoySDK.getInstance().onResult(5, "login fail: user cancel");
								break;
							case 8:
								SSFuseLogger.getInstance().d("result info:退出成功:" + message);
								JoySDK.getInstance().onResult(8, "logout success: " + message);
								break;
							case 10:
                                SSFuseLogger.getInstance().d("result info:支付成功:" + message);
								JoySDK.getInstance().onResult(10, "pay success: " + message);
								break;
							case 11:
							    SSFuseLogger.getInstance().d("result info:支付失败:" + message);
								JoySDK.getInstance().onResult(11, "pay fail: " + message);
								break;
							case 23:
								SSFuseLogger.getInstance().d("result info:分享成功:" + message);
								break;
							case 24:
								SSFuseLogger.getInstance().d("result info:分享失败:" + message);
								break;
							default:
								SSFuseLogger.getInstance().d("result info:其它:" + message);
								break;
						}

					}
				});
			}


			// The remaining callbacks are empty; in this class, login and payment outcomes reach
			// the game only through onResult and onAuthResult.
			@Override
			public void onPayResult(SSFusePayResult ssPayResult) {
			}

			@Override
			public void onLogout() {
			}

			@Override
			public void onLoginResult(String s) {
			}

			@Override
			public void onKeyDowns(int keyCode, KeyEvent keyEvent) {
			}

			@Override
			public void onInitResult(InitResult initResult) {
			}

			@Override
			public void onCancelQuitResult() {
			}

			@Override
			public void onAuthResult(final UToken authResult) {
				// Runs on the host activity's UI thread. On success, the user ID and token go into
				// a map under the keys uid and token and are passed as JSON to
				// JoySDK.onLoginResult. On failure, only a log line is written and no login
				// callback is sent from here.
				JoySDK.getInstance().getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (authResult.isSuc()) {
							SSFuseLogger.getInstance().i("获取Token成功");
							SSFuseLogger.getInstance().i("获取userid成功:" + authResult.getUserID());
							SSFuseLogger.getInstance().i("获取username成功:" + authResult.getUsername());

							Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("uid", authResult.getUserID());
							maps.put("token", authResult.getToken());
							JoySDK.getInstance().onLoginResult(JoyUtils.createJsonDataFromHashMap(maps));
						} else {
							SSFuseLogger.getInstance().i("获取Token失败");
						}
					}
				});
			}
		});

		// Without the permission, the fuse SDK is not started here. Init waits for
		// onRequestPermissionsResult, which runs it on grant or reports init failure code 2 on
		// denial.
		if (!hasPermission(READ_PHONE_STATE)) {
			ActivityCompat.requestPermissions(JoySDK.getInstance().getContext(), new String[] { READ_PHONE_STATE },
					CODE_READ_PHONE_STATE);
		} else
			ZallaToFuseSDK.getInstance().init(JoySDK.getInstance().getContext());

	}

	private boolean hasPermission(String permissionType) {
		// Below API 23, permissions are granted at install time, so the check short-circuits: on
		// API 22, for example, it returns true without calling checkSelfPermission.
		return Build.VERSION.SDK_INT < 23
				|| ContextCompat.checkSelfPermission(JoySDK.getInstance().getContext(), permissionType) == PackageManager.PERMISSION_GRANTED;
	}

	public void login() {
		ZallaToFuseSDK.getInstance().runOnMainThread(new Runnable() { @Override public void run() {
			com.zallato.sdk.plugin.ZallaToUser.getInstance().login();
		}});
	}

	/**
	 * payParams is final because the posted Runnable reads it later. Fields are copied one by one
	 * into the fuse SDK's parameters, and the game's order ID travels in the extension field.
	 */
	public void pay(final PayParams payParams) {
		ZallaToFuseSDK.getInstance().runOnMainThread(new Runnable() { @Override public void run() {
			SSFusePayParams fuseParams = new SSFusePayParams();
			fuseParams.setBuyNum(payParams.getBuyNum());
			fuseParams.setCoinNum(payParams.getCoinNum());
			fuseParams.setExtension(payParams.getOrderID());
			fuseParams.setPrice((int) payParams.getPrice());
			fuseParams.setProductId(payParams.getProductId());
			fuseParams.setProductName(payParams.getProductName());
			fuseParams.setProductDesc(payParams.getProductDesc());
			fuseParams.setRoleId(payParams.getRoleId());
			fuseParams.setRoleLevel(payParams.getRoleLevel());
			fuseParams.setRoleName(payParams.getRoleName());
			fuseParams.setServerId(payParams.getServerId());
			fuseParams.setServerName(payParams.getServerName());
			fuseParams.setVip(payParams.getVip());
			com.zallato.sdk.plugin.ZallaToPay.getInstance().pay(fuseParams);
        } });
	}

	public void switchLogin() {
		ZallaToFuseSDK.getInstance().runOnMainThread(new Runnable() { @Override public void run() {
			com.zallato.sdk.plugin.ZallaToUser.getInstance().switchLogin();
		} });
	}

	public void exit() {
		ZallaToFuseSDK.getInstance().runOnMainThread(new Runnable() { @Override public void run() {
			com.zallato.sdk.plugin.ZallaToUser.getInstance().exit();
		} });
	}

	/**
	 * Every data type value, including values outside 1 to 5, is passed through unchanged. The
	 * role creation time is turned into a string, the VIP level goes into the others field, and
	 * the game name is the one stored during initSDK.
	 */
	public void submitExtraData(UserExtraData extraData) {
		com.zallato.sdk.UserExtraData userExtraData = new com.zallato.sdk.UserExtraData();
		switch (extraData.getDataType()) {
			case 1:
				userExtraData.setDataType(1);
				break;
			case 2:
				userExtraData.setDataType(2);
				break;
			case 3:
				userExtraData.setDataType(3);
				break;
			case 4:
				userExtraData.setDataType(4);
				break;
			case 5:
				userExtraData.setDataType(5);
				break;
			default:
				userExtraData.setDataType(extraData.getDataType());
				break;
		}
		userExtraData.setServerID(extraData.getServerID());
		userExtraData.setServerName(extraData.getServerName());
		userExtraData.setRoleID(extraData.getRoleID());
		userExtraData.setRoleName(extraData.getRoleName());
		userExtraData.setRoleLevel(extraData.getRoleLevel());
		userExtraData.setMoneyNum(extraData.getMoneyNum());
		userExtraData.setRoleCTime(String.valueOf(extraData.getCreateRoleTime()));
		userExtraData.setRoleGameName(extraData.getRoleName());
		userExtraData.setOthers(extraData.getVipLevel());
		userExtraData.setGameName(this.gameName);

		com.zallato.sdk.plugin.ZallaToUser.getInstance().submitExtraData(userExtraData);
	}


	/**
	 * Registers an adapter through which JoySDK passes the host activity's lifecycle events; each
	 * event calls the fuse SDK method of the same name.
	 */
	private void setActivityCallback() {
		JoySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			@Override
			public void onCreate() {
				ZallaToFuseSDK.getInstance().onCreate();
			}

			@Override
			public void onStart() {
				ZallaToFuseSDK.getInstance().onStart();
			}

			@Override
			public void onResume() {
				// Every resume marks the Joy status as Initialized before the fuse SDK receives
				// the resume.
				JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
				ZallaToFuseSDK.getInstance().onResume();
			}

			@Override
			public void onRestart() {
				ZallaToFuseSDK.getInstance().onRestart();
			}

			@Override
			public void onPause() {
				ZallaToFuseSDK.getInstance().onPause();
			}

			@Override
			public void onStop() {
				ZallaToFuseSDK.getInstance().onStop();
			}

			@Override
			public void onDestroy() {
				ZallaToFuseSDK.getInstance().onDestroy();
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				ZallaToFuseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onNewIntent(Intent intent) {
				ZallaToFuseSDK.getInstance().onNewIntent(intent);
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				ZallaToFuseSDK.getInstance().onConfigurationChanged(newConfig);
			}

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Only answers to this class's phone-state request are handled here; any other
                // request code is forwarded unchanged to the fuse SDK.
                if (requestCode == CODE_READ_PHONE_STATE) {
                    // an interrupted permission request delivers an empty result array
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        ZallaToFuseSDK.getInstance().init(JoySDK.getInstance().getContext());
                    else
                        JoySDK.getInstance().onResult(2, "没有电话状态权限");
                }
                else
                    ZallaToFuseSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
	}

}
