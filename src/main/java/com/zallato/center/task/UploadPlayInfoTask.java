/*
 * Sends the current role's name, level, server and coin count, plus the token looked up for
 * Consts.CUR_USERNAME, as one HTTP POST form, and reports the outcome to an optional
 * UploadPlayInfoListener. The constructor only stores the role and listener. start() builds the
 * parameter map and fires the request. The HttpListener callbacks map success to onSuccess, and
 * map both server failure and exception to onFailure. The other BaseTask methods do nothing in
 * this task.
 */
package com.zallato.center.task;

import com.zallato.center.Consts;
import com.zallato.center.bean.ZallaToRoleInfo;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.center.listener.UploadPlayInfoListener;
import com.zallato.center.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadPlayInfoTask implements BaseTask {

    /**
     * May be null. Every callback checks it first, so the upload still happens with no one to
     * notify.
     */
    private UploadPlayInfoListener mListener;

    private ZallaToRoleInfo mRoleInfo;

    public UploadPlayInfoTask(ZallaToRoleInfo roleInfo, UploadPlayInfoListener listener) {
        mRoleInfo = roleInfo;
        mListener = listener;
    }

    @Override
    public void start() {

        // Numbers become strings by concatenating an empty string, so level 12 is sent as "12".
        // The extra field is always sent empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("roleName", mRoleInfo.getRoleName()); //角色名称
        params.put("roleLever", mRoleInfo.getRoleLevel() + "");//等级
        params.put("roleServer", mRoleInfo.getRoleServer());//服务器
        params.put("roleMoney", mRoleInfo.getRoleMoney() + "");  //金币数量
        params.put("extra", "");  //游戏开发商自定义参数
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));  //用户token
        HttpUtils.post("https://uc.game-center.example/stat/exit.do", params,
                new HttpListener() {

                    @Override
                    public void onSuccess(JSONObject json, String msg) {
                        super.onSuccess(json, msg);
                        if (mListener != null) {
                            mListener.onSuccess(msg);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // Only errorMsg reaches the listener; errorCode stops here.
                        super.onFailure(errorCode, errorMsg);
                        if (mListener != null) {
                            mListener.onFailure(errorMsg);
                        }
                    }

                    @Override
                    public void onException(String errorMsg) {
                        // An exception takes the same onFailure path as a server-reported failure,
                        // so the listener gets the message with no way to tell the two apart.
                        super.onException(errorMsg);
                        if (mListener != null) {
                            mListener.onFailure(errorMsg);
                        }
                    }

                }

        );
    }

    @Override
    public void startPhoneLogin() {

    }

    @Override
    public void startCode() {

    }

    @Override
    public void startPhoneBind() {

    }

    @Override
    public void verifyUID() {

    }
}
