package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

/**
 * 商品属性 entry of a ProductItem; entries without a key are filtered out by getFilterProDetail.
 */
public class ProDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String proKey;

    public String getProKey() {
        return proKey;
    }
}
