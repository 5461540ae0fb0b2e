/*
 * Gson model of one search hit. It is also Parcelable, so it can travel in an Intent extra and be
 * read back with getParcelableExtra. The Parcel constructor and writeToParcel must use the same
 * order of the six strings, and CREATOR is the field Android uses to rebuild a Product. compareTo
 * returns a verdict on how similar two titles are; it does not define an order.
 */
package com.hb.pinti.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store's offer as the server lists it; companyType is a CompanyType name.
 */
public class Product implements Parcelable, Comparable<Product> {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("oldPrice")
    @Expose
    private String oldPrice;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("companyType")
    @Expose
    private String companyType;
    @SerializedName("detailPage")
    @Expose
    private String detailPage;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getImage() {
        return image;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getDetailPage() {
        return detailPage;
    }

    /**
     * 0 for equal titles, 1 when one title holds the other ignoring case, -1 otherwise.
     */
    @Override
    public int compareTo(Product product) {
        // Only exact, case-sensitive equality gives 0.
        if (title.equals(product.title)) {
            return 0;
        }
        String thisTitle = title.toLowerCase();
        String otherTitle = product.title.toLowerCase();
        // Example: "iPhone 7" against "Apple iPhone 7 32GB" lowercases to "iphone 7", which lies
        // inside "apple iphone 7 32gb", so the result is 1. "Sony Kulaklık" against "JBL Hoparlör"
        // gives -1. Both directions are checked, so a.compareTo(b) always equals b.compareTo(a).
        if (thisTitle.contains(otherTitle) || otherTitle.contains(thisTitle)) {
            return 1;
        }
        return -1;
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; reordering either side would swap
     * field values.
     */
    protected Product(Parcel in) {
        title = in.readString();
        price = in.readString();
        oldPrice = in.readString();
        image = in.readString();
        companyType = in.readString();
        detailPage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(oldPrice);
        dest.writeString(image);
        dest.writeString(companyType);
        dest.writeString(detailPage);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so this returns 0.
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild Products from a parcel and to make
     * arrays of them.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
