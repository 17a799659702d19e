package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

/**
 * 专区信息 of a ProductItem. Serializable because ProductItem is.
 */
public class EntView implements Serializable {
    private static final long serialVersionUID = 1L;
}
