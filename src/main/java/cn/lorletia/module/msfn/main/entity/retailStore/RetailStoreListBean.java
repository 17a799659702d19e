/*
 * Mutable bean for one store in a location search result, with a getter and setter for each field.
 * storeId is an int, but distance is kept as text, so nothing here parses distance or sorts by it.
 * Province, city, district and street address are held separately.
 */
package cn.lorletia.module.msfn.main.entity.retailStore;

/**
 * 门店 of v2/store/getStoreLocate; distance is shown as sent.
 */
public class RetailStoreListBean {
    /**
     * Int key of the store; it is 0 when nothing sets it.
     */
    private int storeId;
    private String storeName;
    private String address;
    private String distance;
    private String province;
    private String city;
    private String district;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
