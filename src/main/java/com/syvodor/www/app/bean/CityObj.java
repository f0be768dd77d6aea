/*
 * Holds city records in a public list field named RECORDS.
 */
package com.syvodor.www.app.bean;

import java.util.List;

public class CityObj {
    public List<City> RECORDS;
}
