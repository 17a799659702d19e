package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

/**
 * Data held by a ProductPage. Serializable because ProductPage is.
 */
public class ProductData implements Serializable {
    private static final long serialVersionUID = 1L;
}
