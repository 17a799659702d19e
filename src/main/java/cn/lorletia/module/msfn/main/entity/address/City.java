/*
 * Holds a city-level address node: it extends Area with the city's county list and the code of its
 * parent province.
 */
package cn.lorletia.module.msfn.main.entity.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市级对象
 */
public class City extends Area implements Serializable {

    private ArrayList<County> districts;//代表市下的区/县对象
    private String provinceCode; //代表当前市所属省份的编码

    /**
     * Returns the stored list itself, so the caller's changes show up here.
     */
    public ArrayList<County> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<County> districts) {
        this.districts = districts;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
