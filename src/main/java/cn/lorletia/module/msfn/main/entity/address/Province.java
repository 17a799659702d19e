/*
 * Adds a city list to the region code and name inherited from Area, forming the top level of the
 * region tree.
 */
package cn.lorletia.module.msfn.main.entity.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省级对象 of v1/userAddr/allProvinceCityDistrict, with its cities.
 */
public class Province extends Area implements Serializable {
    /**
     * Stored as the caller's reference and null until it is set.
     */
    private ArrayList<City> cities;

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
