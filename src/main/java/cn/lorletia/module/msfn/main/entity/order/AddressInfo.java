/*
 * Read-only address record with getters only and no setters or constructor, so its fields can be
 * filled only by reflection or by Java deserialization. Each of province, city and district is
 * held as a name, an id and a code.
 */
package cn.lorletia.module.msfn.main.entity.order;

import java.io.Serializable;

/**
 * 收货地址。Travels as a Serializable extra between the address screens and the settle screen.
 */
public class AddressInfo implements Serializable {
    /**
     * Fixed at 1L so serialized instances still load after compatible class changes; changing it
     * makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name; // 收货人
    private String phone;
    private String province;
    /**
     * The name, id and code of each region level are separate Strings, and nothing here keeps them
     * consistent.
     */
    private String provinceId;
    private String provinceCode;
    private String city;
    private String cityId;
    private String cityCode;
    private String district;
    private String districtId;
    private String districtCode;
    private String address; // 详细地址
    private int isDefault; // 1 = 默认地址

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
