/*
 * Mutable bean for the store header of an in-store order, with a getter and setter for each field.
 * Every field is a String, including telephone, so leading zeros and separators in the number are
 * kept as sent.
 */
package cn.lorletia.module.msfn.main.entity.retailStore;

/**
 * 门店下单 info of v2/store/getStorePlace.
 */
public class StoreDownOrderBean {
    private String name;
    private String address;
    private String contactMan;
    private String telephone;
    /**
     * Free text; nothing here splits it into separate scopes.
     */
    private String businessScope;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }
}
