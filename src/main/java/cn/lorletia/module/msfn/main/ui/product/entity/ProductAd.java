/*
 * Serializable holder for a single advertisement image string, with a plain getter and setter.
 */
package cn.lorletia.module.msfn.main.ui.product.entity;

import java.io.Serializable;

public class ProductAd implements Serializable {
    public String adImg;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;

    }
}
