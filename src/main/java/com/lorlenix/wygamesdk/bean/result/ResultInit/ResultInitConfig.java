/*
 * Groups the settings section of an init result: two flags held as strings, user_center and
 * auto_login, and three nested sections, adaption, service and docker, each a type of its own.
 * Accessors store and return references as given, so an absent section reads back as null and
 * callers must check it before descending.
 */
package com.lorlenix.wygamesdk.bean.result.ResultInit;

public class ResultInitConfig {

    private String user_center;
    private String auto_login;
    private ResultInitadaption adaption;
    private ResultInitService service;
    private ResultInitDocker docker;


    public String getUser_center() {
        return user_center;
    }

    public void setUser_center(String user_center) {
        this.user_center = user_center;
    }

    public String getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(String auto_login) {
        this.auto_login = auto_login;
    }

    public ResultInitadaption getAdaption() {
        return adaption;
    }

    public void setAdaption(ResultInitadaption adaption) {
        this.adaption = adaption;
    }

    public ResultInitService getService() {
        return service;
    }

    public void setService(ResultInitService service) {
        this.service = service;
    }

    public ResultInitDocker getDocker() {
        return docker;
    }

    public void setDocker(ResultInitDocker docker) {
        this.docker = docker;
    }


}
