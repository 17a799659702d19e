/*
 * Delivers a CustomerInfo with its customer id, or an error message on failure.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

import cn.lorletia.module.msfn.main.entity.chat.CustomerInfo;

public interface CustomerInfoCallback {

    public void onCustomerInfoSuc(String customerId, CustomerInfo customerInfo);

    public void onCustomerInfoFail(String errorMessage);
}
