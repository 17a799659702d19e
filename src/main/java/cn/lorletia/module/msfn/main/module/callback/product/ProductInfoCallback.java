/*
 * Both outcomes carry the int product id; success adds a ProductInfoBean, failure an error
 * message.
 */
package cn.lorletia.module.msfn.main.module.callback.product;

import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;

public interface ProductInfoCallback {

    public void onProductInfoSuc(int productId, ProductInfoBean productInfoBean);

    public void onProductInfoFail(int productId,String errorMessage);
}
