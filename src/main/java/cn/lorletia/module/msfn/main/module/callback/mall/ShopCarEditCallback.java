/*
 * Edit success passes quantity, cartId, codId and skuId; failure passes an error message.
 */
package cn.lorletia.module.msfn.main.module.callback.mall;

public interface ShopCarEditCallback {

    public void onShopCarEditSuc(int quantity,int cartId,int codId,int skuId);

    public void onShopCarEditFail(String errorMessage);
}
