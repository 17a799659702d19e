package cn.lorletia.module.msfn.main.entity.address;

import java.io.Serializable;

/**
 * 地区 base of Province, City and County: the region code (adcode) and its name.
 */
public class Area implements Serializable {
    private String adcode;
    private String name;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
