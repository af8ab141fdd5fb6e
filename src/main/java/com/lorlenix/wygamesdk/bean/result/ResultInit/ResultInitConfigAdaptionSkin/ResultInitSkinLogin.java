/*
 * Groups three login-skin sections by login kind, each its own type. The setters keep the
 * reference given and the getters return it, so a section never set reads back as null and must be
 * checked before use.
 */
package com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitConfigAdaptionSkin;

public class ResultInitSkinLogin {
    private ResultInitSkinLoginGuest guest;  // 游客登录
    private ResultInitSkinLoginRegister register;  // 注册登录
    private ResultInitSkinLoginWx weixin;  // 微信登录

    public ResultInitSkinLoginGuest getGuest() {
        return guest;
    }

    public void setGuest(ResultInitSkinLoginGuest guest) {
        this.guest = guest;
    }

    public ResultInitSkinLoginRegister getRegister() {
        return register;
    }

    public void setRegister(ResultInitSkinLoginRegister register) {
        this.register = register;
    }

    public ResultInitSkinLoginWx getWeixin() {
        return weixin;
    }

    public void setWeixin(ResultInitSkinLoginWx weixin) {
        this.weixin = weixin;
    }


}
