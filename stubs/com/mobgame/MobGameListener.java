// Stand-in for the MobGame channel SDK (not served): its listener.
package com.mobgame;

public interface MobGameListener {
    void onLoginSuccessful(String token, String accid, String mncode);

    void onLoginFormClose();

    void onLogoutSucessful(String url);

    void onError(int code, String message);

    void onPaySuccessful(String userId, String orderId, String orderProduct, String orderInfo, String orderTime,
                         String platformPrice, String gamePrice, String state, String gameRoleId, String gameAreaId,
                         String isSandbox);
}
