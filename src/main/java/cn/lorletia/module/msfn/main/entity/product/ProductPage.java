package cn.lorletia.module.msfn.main.entity.product;

import java.io.Serializable;

/**
 * Serializable wrapper around one ProductData object, which stays null until setDatas is called.
 */
public class ProductPage implements Serializable {
    /**
     * A public string constant offered to callers; this class never reads it itself.
     */
    public static final String KEY = "page.key";
    private static final long serialVersionUID = -2920639993715061938L;
    private ProductData datas;

    public ProductData getDatas() {
        return datas;
    }
    public void setDatas(ProductData datas) {
        this.datas = datas;
    }
}
