package com.fentator.daos.model;

import java.util.Date;

/**
 * A notice for a city, shown from its validFrom day through its validThrough day.
 */
public class SpecialEvent {

    private String city;
    private String title;
    private String text;
    private String url;
    private Date validFrom;
    private Date validThrough;

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidThrough() {
        return validThrough;
    }

}
