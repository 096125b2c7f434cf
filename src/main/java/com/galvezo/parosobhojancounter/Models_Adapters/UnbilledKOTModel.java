/*
 * Holds one record for UnbilledKOTAdapter: an integer row id plus tt_kot_date, tt_kot_no,
 * tt_authorization_name, tt_total_value, key_value and kot_id as strings. The constructor sets all
 * seven fields, and plain getters and setters read or replace them one at a time without
 * validation. The total therefore stays text and is displayed exactly as given.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class UnbilledKOTModel {

    private int rowid;
    private String  tt_kot_date, tt_kot_no, tt_total_value,tt_authorization_name,key_value,kot_id ;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public String getTt_kot_date() {
        return tt_kot_date;
    }

    public void setTt_kot_date(String tt_kot_date) {
        this.tt_kot_date = tt_kot_date;
    }

    public String getTt_kot_no() {
        return tt_kot_no;
    }

    public void setTt_kot_no(String tt_kot_no) {
        this.tt_kot_no = tt_kot_no;
    }

    public String getTt_authorization_name() {
        return tt_authorization_name;
    }

    public void setTt_authorization_name(String tt_authorization_name) {
        this.tt_authorization_name = tt_authorization_name;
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

    public String getKot_id() {
        return kot_id;
    }

    public void setKot_id(String kot_id) {
        this.kot_id = kot_id;
    }

    /**
     * Parameter order is date, number, authorization name, total, key value, kot_id, not the field
     * declaration order; since all six are strings, a swapped argument compiles silently.
     */
    public UnbilledKOTModel(int rowid, String tt_kot_date, String tt_kot_no, String tt_authorization_name, String tt_total_value, String key_value, String kot_id) {
        this.rowid = rowid;
        this.tt_kot_date = tt_kot_date;
        this.tt_kot_no = tt_kot_no;
        this.tt_authorization_name = tt_authorization_name;
        this.tt_total_value = tt_total_value;
        this.key_value = key_value;
        this.kot_id = kot_id;
    }
}
