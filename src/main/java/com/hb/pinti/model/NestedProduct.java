package com.hb.pinti.model;

import java.util.ArrayList;

/**
 * A row of the results: the lead product and the group of products that match it.
 */
public class NestedProduct {

    private Product product;
    /**
     * Never null, empty at first. getProducts hands out this list itself, so changes made through
     * it reach this row.
     */
    private ArrayList<Product> products = new ArrayList<>();

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void addProduct(Product product) {
        products.add(product);
    }
}
