/*
 * Callback that receives the product behind a tapped SearchAdapter row.
 */
package com.hb.pinti.interfaces;

import com.hb.pinti.model.Product;

public interface ProductOnItemClickListener {
    void onClick(Product product);
}
