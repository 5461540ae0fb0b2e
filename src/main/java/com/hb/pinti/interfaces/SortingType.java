/*
 * Three sorting choices, each mapped by getSortingType to a fixed display label; an unmatched case
 * would return an empty string.
 */
package com.hb.pinti.interfaces;

public enum SortingType {
    DEFAULT, DECREASING, INCREASING;

    public String getSortingType() {
        switch (this) {
            case DEFAULT:
                return "Varsayılan Fiyat";
            case INCREASING:
                return "Artan Fiyat";
            case DECREASING:
                return "Azalan Fiyat";
            default:
                return "";
        }
    }
}
