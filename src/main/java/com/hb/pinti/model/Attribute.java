/*
 * Gson fills key and value from the JSON properties of the same names, such as "Marka" and
 * "Bosch". The class has no setters or constructor.
 */
package com.hb.pinti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a product's specifications.
 */
public class Attribute {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
