/*
 * Describes the forced-update block nested under the forceUpdate key of FirebaseModel. It carries
 * a link, a message and a flag, and Gson binds each one to the JSON key of its own name. The class
 * is Serializable, so it can be placed in an Intent or Bundle.
 */
package com.hb.pinti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForceUpdate implements Serializable {

    @SerializedName("forceUpdateLink")
    @Expose
    private String forceUpdateLink;
    @SerializedName("forceUpdateMessage")
    @Expose
    private String forceUpdateMessage;
    @SerializedName("isForceUpdate")
    @Expose
    private Boolean isForceUpdate;

    public String getForceUpdateLink() {
        return forceUpdateLink;
    }

    public void setForceUpdateLink(String forceUpdateLink) {
        this.forceUpdateLink = forceUpdateLink;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public Boolean getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
