/*
 * Carries only the shop id of a freight entry, read through its getter.
 */
package cn.lorletia.module.msfn.main.entity.order;

/**
 * 一个店铺的运费。
 */
public class FreightInfo {
    private int shopId;

    public int getShopId() {
        return shopId;
    }
}
