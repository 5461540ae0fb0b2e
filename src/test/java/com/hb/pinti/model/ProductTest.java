/*
 * Checks Product.compareTo on titles read through Gson: the same title gives 0, a title that adds
 * a word or is only part of the lead gives 1 (case aside), and "Kılıf" in place of "64 GB" gives
 * -1.
 */
package com.hb.pinti.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ProductTest {

    /**
     * The title is pasted into the JSON unescaped, so it must hold no quote or backslash.
     */
    private Product product(String title) {
        return new Gson().fromJson("{\"title\":\"" + title + "\"}", Product.class);
    }

    @Test
    public void compareToGroupsEqualAndHoldingTitles() {
        Product lead = product("Samsung Galaxy S8 64 GB");
        assertEquals(0, lead.compareTo(product("Samsung Galaxy S8 64 GB")));
        assertEquals(1, lead.compareTo(product("samsung galaxy s8 64 gb siyah")));
        assertEquals(1, lead.compareTo(product("Galaxy S8")));
        assertEquals(-1, lead.compareTo(product("Samsung Galaxy S8 Kılıf")));
    }
}
