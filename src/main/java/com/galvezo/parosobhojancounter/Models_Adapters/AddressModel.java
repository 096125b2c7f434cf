/*
 * Holds one saved address as an integer id plus seven string fields. The constructor takes all
 * eight values in field order, and each field has a getter and a setter. Values are stored as
 * given, with no checks, so nulls and empty strings reach whatever displays them.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class AddressModel {

    /**
     * Integer identifier of the address; AddressAdapter does not display it.
     */
    private int id;
    private String view_name;
    private String view_add1;
    private String view_add2;
    private String view_postalcode;
    private String view_area;
    private String view_landmark;
    private String view_longitude;

    /**
     * Argument order matches field order; swapping two String arguments still compiles, e.g.
     * passing area and postal code in reverse shows each under the other's label in
     * AddressAdapter.
     */
    public AddressModel(int id, String view_name, String view_add1, String view_add2, String view_postalcode,
                        String view_area, String view_landmark, String view_longitude) {
        this.id = id;
        this.view_name = view_name;
        this.view_add1 = view_add1;
        this.view_add2 = view_add2;
        this.view_postalcode = view_postalcode;
        this.view_area = view_area;
        this.view_landmark = view_landmark;
        this.view_longitude = view_longitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getView_name() {
        return view_name;
    }

    public void setView_name(String view_name) {
        this.view_name = view_name;
    }

    public String getView_add1() {
        return view_add1;
    }

    public void setView_add1(String view_add1) {
        this.view_add1 = view_add1;
    }

    public String getView_add2() {
        return view_add2;
    }

    public void setView_add2(String view_add2) {
        this.view_add2 = view_add2;
    }

    public String getView_postalcode() {
        return view_postalcode;
    }

    public void setView_postalcode(String view_postalcode) {
        this.view_postalcode = view_postalcode;
    }

    public String getView_area() {
        return view_area;
    }

    public void setView_area(String view_area) {
        this.view_area = view_area;
    }

    public String getView_landmark() {
        return view_landmark;
    }

    public void setView_landmark(String view_landmark) {
        this.view_landmark = view_landmark;
    }

    public String getView_longitude() {
        return view_longitude;
    }

    public void setView_longitude(String view_longitude) {
        this.view_longitude = view_longitude;
    }
}
