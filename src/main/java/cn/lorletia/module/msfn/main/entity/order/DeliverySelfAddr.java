package cn.lorletia.module.msfn.main.entity.order;

import java.io.Serializable;

/**
 * 自提点地址。The list travels in an Intent as an ArrayList, so this is Serializable.
 */
public class DeliverySelfAddr implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String province;
    private String city;
    private String district;
    private String address;

    public int getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
