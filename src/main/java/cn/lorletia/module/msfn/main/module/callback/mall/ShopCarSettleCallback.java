/*
 * Settlement success passes the settled item ids, a SettleInfo and a code string; failure passes a
 * message.
 */
package cn.lorletia.module.msfn.main.module.callback.mall;

import cn.lorletia.module.msfn.main.entity.order.SettleInfo;

import java.util.List;

public interface ShopCarSettleCallback {

    public void onShopCarSettleSuc(List<String> ids,SettleInfo info,String code);

    public void onShopCarSettleFail(String message);
}
