/*
 * Declares two no-argument callbacks; no behaviour is defined here.
 */
package com.hb.pinti.interfaces;

public interface Parser {
    void onNextCall();

    void onSearchCall();
}
