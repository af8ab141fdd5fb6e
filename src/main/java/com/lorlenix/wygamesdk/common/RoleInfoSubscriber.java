/*
 * Observer for the server's reply to a role-info upload. It reads the raw body, parses it into
 * ResultSendRoleInfoBody and, on status "ok" in the "test" environment, stores a readable summary
 * of the uploaded role in GameConfig.roleInfo. Subscription, errors and completion do nothing.
 */
package com.lorlenix.wygamesdk.common;

import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.bean.result.ResultSendRoleInfo.ResultSendRoleInfoBody;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

final class RoleInfoSubscriber implements Observer<ResponseBody> {
    /**
     * The role that was sent, kept so the summary can be built from it once the server confirms.
     */
    final RoleInfo roleInfo;

    RoleInfoSubscriber(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        handleRoleResponse(responseBody);
    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleRoleResponse(ResponseBody responseBody){
        try {
            String jsonData = JsonUtils.readString(responseBody);
            ResultSendRoleInfoBody body = JsonUtils2.fromJson(jsonData, ResultSendRoleInfoBody.class);
            // A null parse result skips the update; a null status would throw from equals and end
            // in the catch.
            if(body != null && body.getStatus().equals("ok")){
                if (GameConfig.environment.equals("test")) {
                    // Example: role name "Hero", id 7 and level 12 give "name:Hero; id:7; Lev:12".
                    GameConfig.roleInfo = "name:" + roleInfo.getRoleName() + "; id:" + roleInfo.getRoleId() + "; Lev:" + roleInfo.getRoleLev();
                }
            }
        } catch (Exception e) {
            // Read and parse failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }
}
