/*
 * Callback receiving the whole tapped group from NestedSearchAdapter rows.
 */
package com.hb.pinti.interfaces;

import com.hb.pinti.model.NestedProduct;

public interface NestedProductOnItemClickListener {
    void onClick(NestedProduct nestedProduct);
}
