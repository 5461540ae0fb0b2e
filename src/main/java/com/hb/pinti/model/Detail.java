/*
 * Gson model of a product's detail answer. Prices and discount are kept as display strings, images
 * as URLs, and attributes as key/value rows. The fields have no setters, so they are set only when
 * Gson reads the JSON.
 */
package com.hb.pinti.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product's page as the server reads it from the store; description is HTML.
 */
public class Detail {

    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("oldPrice")
    @Expose
    private String oldPrice;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * Gson leaves a field null when its property is absent from the JSON, so each getter can
     * return null.
     */
    @SerializedName("images")
    @Expose
    private List<String> images;
    @SerializedName("attributes")
    @Expose
    private List<Attribute> attributes;
    @SerializedName("description")
    @Expose
    private String description;

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public List<String> getImages() {
        return images;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public String getDescription() {
        return description;
    }
}
