/*
 * Read-only holder for a flash-sale activity's name and image, with getters only.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 一个限时抢购活动。
 */
public class LimitPurchase {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
