package cn.lorletia.module.msfn.main.module.callback.chat;

import cn.lorletia.module.msfn.main.entity.chat.ShopCustomer;

/**
 * 分配客服callback
 */
public interface AssignCustomerCallback {

    /**
     * 分配客服成功
     * @param rtnCd
     * @param customer
     */
    public void onAssignCustomerSuc(int rtnCd, ShopCustomer customer);

    /**
     * 分配客服失败
     * @param rtnCd
     */
    public void onAssignCustomerFail(int rtnCd);
}
