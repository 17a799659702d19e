package cn.lorletia.module.msfn.main.ui.product.entity;

/**
 * One entry of a SKU's specInfo JSON list; vid is the id of the chosen spec value.
 */
public class SKUInfo {
    private int vid;

    public int getVid() {
        return vid;
    }
}
