package cn.lorletia.module.msfn.main.ui.product.entity;

import java.io.Serializable;

/**
 * 商品参数（名称和值）。The list travels in a Bundle as a Serializable ArrayList.
 */
public class ProductPropertyVOsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
