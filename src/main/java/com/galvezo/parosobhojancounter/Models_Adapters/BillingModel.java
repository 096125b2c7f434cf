/*
 * Holds one bill row for the billing list adapter, which reads the checked flag when binding a row
 * and writes it when that row's box is clicked.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

/**
 * Plain holder for one billing row and whether its box is ticked. Every value is kept as the
 * string given, with no parsing or checks.
 */
public class BillingModel {
    /**
     * Set by the constructor; nothing in this class checks its range or uniqueness.
     */
    private int rowid;
    private String tt_order_date;
    private String tt_order_id ;
    private String tt_customerorder_id;
    private String tt_customer_id;
    private String tt_customer_name;
    private String tt_customer_mobile;
    private String tt_total_value;
    private String key_value;
    /**
     * Not a constructor argument, so every new model starts unticked (false) until setChecked is
     * called.
     */
    private boolean checked;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public String getTt_order_date() {
        return tt_order_date;
    }

    public void setTt_order_date(String tt_order_date) {
        this.tt_order_date = tt_order_date;
    }

    public String getTt_order_id() {
        return tt_order_id;
    }

    public void setTt_order_id(String tt_order_id) {
        this.tt_order_id = tt_order_id;
    }

    public String getTt_customerorder_id() {
        return tt_customerorder_id;
    }

    public void setTt_customerorder_id(String tt_customerorder_id) {
        this.tt_customerorder_id = tt_customerorder_id;
    }

    public String getTt_customer_id() {
        return tt_customer_id;
    }

    public void setTt_customer_id(String tt_customer_id) {
        this.tt_customer_id = tt_customer_id;
    }

    public String getTt_customer_name() {
        return tt_customer_name;
    }

    public void setTt_customer_name(String tt_customer_name) {
        this.tt_customer_name = tt_customer_name;
    }

    public String getTt_customer_mobile() {
        return tt_customer_mobile;
    }

    public void setTt_customer_mobile(String tt_customer_mobile) {
        this.tt_customer_mobile = tt_customer_mobile;
    }

    public String getTt_total_value() {
        return tt_total_value;
    }

    public void setTt_total_value(String tt_total_value) {
        this.tt_total_value = tt_total_value;
    }

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }

    /**
     * Read by BillingAdapter.onBindViewHolder to set the row's checkbox.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Called by BillingAdapter when the row's box is clicked, before its listener runs.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Takes nine values in field order and leaves checked at false.
     */
    public BillingModel(int rowid, String tt_order_date, String tt_order_id, String tt_customerorder_id, String tt_customer_id, String tt_customer_name, String tt_customer_mobile, String tt_total_value, String key_value) {
        this.rowid = rowid;
        this.tt_order_date = tt_order_date;
        this.tt_order_id = tt_order_id;
        this.tt_customerorder_id = tt_customerorder_id;
        this.tt_customer_id = tt_customer_id;
        this.tt_customer_name = tt_customer_name;
        this.tt_customer_mobile = tt_customer_mobile;
        this.tt_total_value = tt_total_value;
        this.key_value = key_value;

    }
}
