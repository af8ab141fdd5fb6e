/*
 * The fields keep the answer's snake_case names, and the getters repeat them, for example
 * getApi_list. Nothing here sets them, so a key missing from the answer leaves its field null, and
 * callers must check for that.
 */
package com.lorlenix.wygamesdk.bean.result.ResultInit;

import com.lorlenix.wygamesdk.bean.result.ResultBody;

/**
 * The init answer: "ok" with the config and the endpoints, or "redirect" with the url to ask.
 */
public class ResultInitBody extends ResultBody {
    private String url;
    private ResultInitConfig config;
    private ResultInitApiList api_list;
    private String run_env;
    private String server_version;
    private String timestamp;
    private String version_id;
    private String package_id;
    private String campaign_id;
    private String test_hint;
    private String web_game_url;
    private String wx_app_id;

    public String getUrl() { return url; }
    public ResultInitConfig getConfig() { return config; }
    public ResultInitApiList getApi_list() { return api_list; }
    public String getRun_env() { return run_env; }
    public String getServer_version() { return server_version; }
    public String getTimestamp() { return timestamp; }
    public String getVersion_id() { return version_id; }
    public String getPackage_id() { return package_id; }
    public String getCampaign_id() { return campaign_id; }
    public String getTest_hint() { return test_hint; }
    public String getWeb_game_url() { return web_game_url; }
    public String getWx_app_id() { return wx_app_id; }
}
