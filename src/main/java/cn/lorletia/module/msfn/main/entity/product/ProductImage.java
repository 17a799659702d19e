package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

/**
 * 商品轮播图中的一张图片。type 1 marks the advertisement image put first by the gallery.
 */
public class ProductImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private int type;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
