/*
 * Holds one product line exactly as set in the constructor: an int id, plus name, quantity, price
 * and a key, all as strings. Each getter returns its value unchanged.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class AddProductModel {
    int productid;
    String productname;
    String productqty;
    String productprice;
    /**
     * Kept as text like the other fields; nothing in this class checks or parses it.
     */
    String productkey;

    public AddProductModel(int productid, String productname, String productqty, String productprice, String productkey) {
        this.productid = productid;
        this.productname = productname;
        this.productqty = productqty;
        this.productprice = productprice;
        this.productkey = productkey;
    }

    public int getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductqty() {
        return productqty;
    }

    public String getProductprice() {
        return productprice;
    }

    public String getProductkey() {
        return productkey;
    }
}
