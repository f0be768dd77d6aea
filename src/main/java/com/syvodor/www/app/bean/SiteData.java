/*
 * Mutable record of one site entry: a long id, a name, and for both start and end a String form
 * and an int form, all with unchecked getters and setters.
 */
package com.syvodor.www.app.bean;

public class SiteData {
    /**
     * Defaults to 0 when unset.
     */
    private long id;
    private String siteEnd;
    /**
     * siteEndTime and siteStartTime are ints kept apart from the siteEnd and siteStart strings,
     * and nothing here keeps each pair consistent.
     */
    private int siteEndTime;
    private String siteName;
    private String siteStart;
    private int siteStartTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSiteEnd() {
        return siteEnd;
    }

    public void setSiteEnd(String siteEnd) {
        this.siteEnd = siteEnd;
    }

    public int getSiteEndTime() {
        return siteEndTime;
    }

    public void setSiteEndTime(int siteEndTime) {
        this.siteEndTime = siteEndTime;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteStart() {
        return siteStart;
    }

    public void setSiteStart(String siteStart) {
        this.siteStart = siteStart;
    }

    public int getSiteStartTime() {
        return siteStartTime;
    }

    public void setSiteStartTime(int siteStartTime) {
        this.siteStartTime = siteStartTime;
    }
}
