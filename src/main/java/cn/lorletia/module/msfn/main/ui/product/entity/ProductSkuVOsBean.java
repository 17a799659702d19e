package cn.lorletia.module.msfn.main.ui.product.entity;

import java.util.HashMap;

/**
 * 商品的一个SKU。specInfo is a JSON list of SKUInfo entries (its spec value ids); SKUInfo maps
 * each of those vids to its entry and is built on the client from specInfo, not sent by the
 * server.
 */
public class ProductSkuVOsBean {
    private int id;
    private double price;
    private int stock;
    private String img; // SKU图片，为空时用商品主图
    private String specInfo;
    private transient HashMap<String, SKUInfo> skuInfo;

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getImg() {
        return img;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public HashMap<String, SKUInfo> getSKUInfo() {
        return skuInfo;
    }

    public void setSKUInfo(HashMap<String, SKUInfo> skuInfo) {
        this.skuInfo = skuInfo;
    }
}
