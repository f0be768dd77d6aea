/*
 * Public-field record of a delivery address: its owner, consignee, region parts, a timestamp and
 * whether it is the default.
 */
package com.syvodor.www.app.bean;

public class Address {
    public int id;
    public String userId;
    public String consigneeName;
    public String consigneeAddr;
    public String consigneeMobile;
    public String province;
    public String city;
    public String county;
    public long timestamp;
    public boolean defaultAddr;

}
