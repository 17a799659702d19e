/*
 * Holds a shop chat contact: an account string, a display name and a head image URL.
 */
package cn.lorletia.module.msfn.main.entity.chat;

public class ShopCustomer {
    private String receiverAccounts;
    private String receiverName;
    private String headImgUrl;

    public ShopCustomer() {

    }

    /**
     * This constructor is the only way to set the name and image, since neither has a setter.
     */
    public ShopCustomer(String recevierAccounts, String recevierName, String headImgUrl) {
        this.receiverAccounts = recevierAccounts;
        this.receiverName = recevierName;
        this.headImgUrl = headImgUrl;
    }

    public String getRecevierAccounts() {
        return receiverAccounts;
    }

    public void setRecevierAccounts(String recevierAccounts) {
        this.receiverAccounts = recevierAccounts;
    }

    public String getRecevierName() {
        return receiverName;
    }

    /**
     * Returns the same field as getRecevierName under a shorter name.
     */
    public String getName() {
        return receiverName;
    }

    public String getImageUrl() {
        return headImgUrl;
    }
}
