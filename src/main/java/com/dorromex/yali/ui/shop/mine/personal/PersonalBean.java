/*
 * Plain mutable holder for a store profile's string fields, each exposed through a getter and
 * setter named after the snake_case field; no method does anything beyond reading or writing its
 * one field.
 */
package com.dorromex.yali.ui.shop.mine.personal;

public class PersonalBean {

    /**
     * No field is initialised and no setter validates, so every getter returns null until its
     * setter runs, and callers must handle null or empty values.
     */
    private String store_name;

    private String label;

    private String company_address;

    private String company_address_detail;

    private String circles;

    private String logo;

    private String circles_name;

    /**
     * logo_url and qrcode are kept apart from logo as separate fields; setting one never updates
     * another.
     */
    private String logo_url;

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_address_detail() {
        return company_address_detail;
    }

    public void setCompany_address_detail(String company_address_detail) {
        this.company_address_detail = company_address_detail;
    }

    public String getCircles() {
        return circles;
    }

    public void setCircles(String circles) {
        this.circles = circles;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCircles_name() {
        return circles_name;
    }

    public void setCircles_name(String circles_name) {
        this.circles_name = circles_name;
    }
}
