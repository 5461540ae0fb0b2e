/*
 * Enumerates the supported stores and maps each constant to its display name through a switch; an
 * unmatched case returns an empty string.
 */
package com.hb.pinti.interfaces;

public enum CompanyType {
    HEPSIBURADA, GITTIGIDIYOR, N11;

    public String getCompanyName() {
        switch (this) {
            case HEPSIBURADA:
                return "Hepsi Burada";
            case GITTIGIDIYOR:
                return "GittiGidiyor";
            case N11:
                return "N11";
            default:
                return "";
        }
    }
}
