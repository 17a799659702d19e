package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

/**
 * 商品价格 entry of a ProductItem. Serializable because ProductItem is.
 */
public class ProductFee implements Serializable {
    private static final long serialVersionUID = 1L;
}
