/*
 * Connects a Unity game, hosted in MTJMainActivity, to the Gtv3 SDK: the game calls these
 * interface methods, and results go back as UnitySendMessage strings such as loginSuccess, payFail
 * or onSwitchAccount. SetActivity must run first, because the SDK calls and callbacks use the
 * stored activity. InitSdk reads the gt.gameChannel manifest entry into _google_play, which later
 * picks both the sub-channel ID and the billing path in Pay. A successful login stores the account
 * and session that GetUserName and GetSDKToken return, and SubmitExtraData turns JSON game events
 * into Gtv3 tracking calls.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.dranoro.plugins.MTJMainActivity;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

import taiyou.GtCallback;
import taiyou.Gtv3;
import taiyou.inf.Executable;
import taiyou.inf.StringCallback;

public class TaiYouSdkHelper implements IBaseSdkHelper {


    private static final String TAG = "TaiYouSdkHelper";
    /**
     * Set by SetActivity, and must be set before any method that passes it to Gtv3 or sends a
     * Unity message.
     */
    private MTJMainActivity _context = null;

    /**
     * These three values are handed to Gtv3.setAes inside InitSdk's startInit callback.
     */
    private String aesKey =  "YOUR_AES_KEY" ;
    private String aesIv = "YOUR_AES_IV";
    private String md5Key =  "YOUR_MD5_KEY";


    @Override
    public void SetActivity(Context activity) {
        _context = (MTJMainActivity) activity;
    }

    /**
     * Parses content only when it is non-empty; roleId and serverID stay "" and 0 unless the JSON
     * has roleID, and then serverID must be present too. A JSONException or a
     * NumberFormatException from parseInt leaves the method before any Gtv3 call.
     */
    @Override
    public void SubmitExtraData(String content, int type) throws JSONException {
        Log.i(TAG, "SubmitExtraData = " + content );

        String roleId = "";
        int serverID = 0;
        JSONObject jsonObject = null ;
        if( content != null && !content.isEmpty())
        {
           jsonObject = new JSONObject(content);
           Log.i(TAG , " has roleid = " +jsonObject.has("roleID"));
           if(jsonObject.has("roleID"))
           {
            roleId = jsonObject.getString("roleID");
            // getString also returns a JSON number as text, so {"roleID":"42","serverID":3} gives
            // serverID 3, while a non-numeric serverID throws.
            serverID = Integer.parseInt(jsonObject.getString("serverID"));
           }
        }

       // Types not listed here, including unknown ones, are only logged above.
       switch (type)
       {
           case MTJMainActivity.TYPE_CREATE_ROLE://创建角色
           {
               Log.i(TAG, "TYPE_CREATE_ROLE roleId:" + roleId + " serverID:" + serverID);

               Gtv3.createRole();
           }
           break;

           case MTJMainActivity.TYPE_ENTER_GAME://进入游戏
           {
               Log.i(TAG, "TYPE_ENTER_GAME roleId:" + roleId + " serverID:" + serverID);

               // Example: roleID "42" with serverID 3 becomes loginWithServerId("42", 3), and then
               // the floating menu is shown.
               Gtv3.loginWithServerId(roleId, serverID);//角色ID, 伺服器ID
               Gtv3.setFloatingMenuVisible(true);

           }
           break;

           case MTJMainActivity.TYPE_LEVEL_UP://角色等级提升
           {
               // roleLevel is read as text and parsed, so either "15" or 15 in the JSON yields
               // achievedLevel(15).
               String levelstr = jsonObject.getString("roleLevel");
               int roleLevel = Integer.parseInt(levelstr);

               Log.i(TAG, "TYPE_LEVEL_UP roleLevel:" + roleLevel);
               Gtv3.achievedLevel(roleLevel);
           }
           break;

           // Types 9 and 10 are matched by literal value rather than by named constants.
           case 9: {//完成新手教程
               String guide_id = jsonObject.getString("guide_id");
               Log.i(TAG, "TYPE_FINISH_GUIDE guide_id:" + guide_id);
               Gtv3.completedTutorial(guide_id,true);
           }
           break;

           case 10:
           {//太友自定义
               // custom_value is read with getInt, so a value it cannot convert to an int throws
               // JSONException out of the method.
               String custom_type = jsonObject.getString("custom_type");
               int custom_value = jsonObject.getInt("custom_value");
               Log.i(TAG, "TYPE_TAIYOU_CUSTOM custom_type:" + custom_type + " custom_value:" + custom_value);
               Gtv3.customevent(custom_type,custom_value);
           }
           break;




       }

    }

    @Override
    public String GetSDKVersionCode() {
        return "1";
    }

    @Override
    public int GetChannelId() {
        return 10010;
    }

    @Override
    public String GetSdkExtension() {
        return "1";
    }

    @Override
    public int GetSubChannelID() {
        // _google_play is only set in InitSdk, so this returns 5120000 until InitSdk has run.
        return _google_play ? 5100000 : 5120000;

    }

    @Override
    public String GetSubChannelSubName() {
        return "1";
    }

    @Override
    public int GetUserId() {
        return 1;
    }

    @Override
    public String GetUserName() {
        // Returns the account from the last successful login, or "" before any login.
        return _userId;
    }

    @Override
    public int IsSupportSwitchLogin() {
        return 1;
    }

    @Override
    public int GetEvn() {
        return 0 ;
    }

    @Override
    public void login() {
        Log.i(TAG, "Call Login");
        // The outcome is reported only through the callback: error sends loginFail, and success
        // stores the account and session before sending loginSuccess, so both are readable when
        // Unity handles that message.
        Gtv3.startLogin(new GtCallback.LoginEnd() {
            @Override
            public void error(GtCallback.Error error) {

                  Log.i(TAG, "login error " + error.toString());
                  _context.UnitySendMessage("loginFail");
            }

            @Override
            public void success(String account, String session) {

                Log.i(TAG, "Login success userid = " + account);
                _userId = account;
                _token = session;
               _context.UnitySendMessage("loginSuccess");
            }
        });
    }




    @Override
   public void switchLogin(){
        logout();
    }







    @Override
    public void logout()  {
        // Unity is notified as soon as Gtv3.logout returns, without waiting for any SDK callback.
        Gtv3.logout();
        _context.UnitySendMessage("onSwitchAccount");
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public int isSupportFunc(String func) {
        return 1;
    }


    @Override
    public void ShowAccountCenter() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * onResume, onPause and onStart pass the activity to Gtv3, while onStop and onDestroy pass
     * nothing.
     */
    @Override
    public void onResume() {
        Gtv3.onAppResume(_context);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onPause() {
        Gtv3.onAppPause(_context);
    }

    @Override
    public void onStart() {
        Gtv3.onStart(_context);

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {
       Gtv3.onStop();


    }




    @Override
    public void onDestroy() {
        Gtv3.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d("Unity", "onRequestPermissionsResult");
    }



    /**
     * Needs serverId as an int plus itemId, name and roleId in the JSON; the google_play channel
     * also needs cpOrderId. Results arrive later as UnitySendMessage strings, not as a return
     * value.
     */
    @Override
    public void Pay(String data) throws JSONException {
         Log.i(TAG, " call pay");
         Log.i(TAG,data);


         // Any failure in this block, including a missing key, ends in the catch below with a
         // stack trace, a Toast and payFail to Unity.
         try
        {
      JSONObject json = new JSONObject(data);
      final int serverId = json.getInt("serverId");
      final String productId = json.getString("itemId");
      final  String roleName = json.getString("name");
      final String roleId = json.getString("roleId");


            Log.i(TAG, "startBilling _google_play:" + _google_play + " serverId:" + serverId + " productId:" + productId +" roleId:" + roleId + " roleName:" + roleName);
            if (_google_play)
            {

                final  String orderId = json.getString("cpOrderId");//只有谷歌要带订单号
                Log.i(TAG, "startGoogleBilling orderId:" + orderId);

                // Billing starts on the UI thread; the Runnable runs later, so exceptions thrown
                // inside it do not reach the catch below.
                _context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gtv3.startGoogleBilling(serverId, productId, orderId, new GtCallback.GoogleBillingEnd() {
                            @Override
                            public void error(GtCallback.Error error) {
                                Log.i(TAG, " pay fail");

                                _context.UnitySendMessage("payFail");
                            }

                            @Override
                            public void success(String tranId, String amount) {
                                Log.i(TAG, "tranId =  " + tranId + " amount = " + amount);
                                _context.UnitySendMessage("paySuccess");
                            }
                        });//伺服器ID, 道具ID, 订单ID
                    }
                });




            }

            else
            {//googlePlay以外的用startGtBilling
                // This callback defines only success, so on this path Unity hears paySuccess, or
                // payFail from the catch if the call itself throws.
                Gtv3.startGtBilling(serverId, productId, roleId, roleName, new GtCallback.APKBillingEnd() {

                    public void success(){
                        _context.UnitySendMessage("paySuccess");
                    }

                });//伺服器ID, 道具ID, 角色ID, 角色名称
            }



       }
       catch (Exception e)
       {
           e.printStackTrace();
           Toast.makeText(_context,"调用充值失败"+e.toString(),Toast.LENGTH_SHORT).show();
           _context.UnitySendMessage("payFail");
       }

    }




    /**
     * Reads a string from the application's manifest meta-data; it returns "" if the package
     * lookup fails, and Bundle.getString gives null for an absent key.
     */
    public String GetMetaString(String key)
    {
        String value = "";
        try {
            value = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    private String _userId = "";
    private String _token = "";
    /**
     * True only when gt.gameChannel is exactly google_play.
     */
    private boolean _google_play = false ;

    /**
     * Crashlytics and Gtv3.onCreate come first, then the channel flag, then setBuildVersion, whose
     * startInit callback sets keys and completion handlers before startInitialize(false, "zh-TW",
     * ...) so those handlers are in place when initialization runs.
     */
    @Override
    public void InitSdk() {



        Fabric.with(_context, new Crashlytics());



        Gtv3.onCreate(_context);


        String gameChannel = GetMetaString("gt.gameChannel");
        Log.i(TAG, "gt.gameChannel:" + gameChannel);

        // Calling equals on the literal means a null meta-data value yields false instead of
        // throwing.
        _google_play = "google_play".equals(gameChannel);



        Gtv3.setBuildVersion(_context, MTJMainActivity.getVersionCode(_context), new GtCallback.setBuildVersionEnd() {
            @Override
            public void startInit() {


                Gtv3.setPressBackCallback(new GtCallback.PressBackEnd() {
                    @Override
                    public void trigger() {


                    }
                });


                Gtv3.setAes(aesKey,aesIv,md5Key);
                Gtv3.setInitEndCallback(onSDKInitFinish);
                Gtv3.setLanguageEndCallback(onSetLanguageFinish);
                Gtv3.startInitialize(false,"zh-TW",_context);
            }
        });

    }





    /**
     * Gtv3_haveInit becomes true once both onSDKInitFinish and onSetLanguageFinish have fired, in
     * either order; each sets its own flag and then checks the other, so whichever fires second
     * sets it.
     */
    boolean Gtv3_haveInit = false;
    boolean Gtv3_InitFinish = false;
    boolean Gtv3_setLanguageFinish = false;
    final Executable onSDKInitFinish = new Executable() {

        @Override
        public void execute() {
            Log.i("Gtv3", "onSDKInitFinish");
            Gtv3_InitFinish = true;
            if( Gtv3_InitFinish == true && Gtv3_setLanguageFinish == true )
                Gtv3_haveInit =true;


        }
    };

    StringCallback onSetLanguageFinish =new StringCallback() {

        @Override
        public void onCall(String p) {
            Log.i("Gtv3", "onSetLanguageFinish");

            Gtv3_setLanguageFinish = true;
            if( Gtv3_InitFinish == true && Gtv3_setLanguageFinish == true && Gtv3_haveInit ==false )
            {
                Gtv3_haveInit =true;

            }

        }
    };

    /**
     * Returns the session from the last successful login, or "" before any login.
     */
    @Override
    public String GetSDKToken() {
        return _token;
    }

}
