/*
 * Holds the remote settings that SplashActivity reads once from the Firebase database: a nested
 * ForceUpdate block, the server address and an ad flag. The Gson annotations bind each field to
 * the JSON key of the same name.
 */
package com.hb.pinti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FirebaseModel implements Serializable {

    @SerializedName("forceUpdate")
    @Expose
    private ForceUpdate forceUpdate;

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(ForceUpdate forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @SerializedName("serverIp")
    @Expose
    private String serverIp;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    @SerializedName("isAdViewShow")
    @Expose
    private Boolean isAdViewShow;

    public Boolean getIsAdViewShow() {
        return isAdViewShow;
    }

    public void setIsAdViewShow(Boolean isAdViewShow) {
        this.isAdViewShow = isAdViewShow;
    }
}
