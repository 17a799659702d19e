/*
 * Wraps one page of trade and logistics messages as a list.
 */
package cn.lorletia.module.msfn.main.ui.user.msg.entity;

import java.util.List;

/**
 * 一页交易物流消息。
 */
public class TradeLogisticsBean {
    private List<TradeLogisticsBeanInfo> data;

    public List<TradeLogisticsBeanInfo> getData() {
        return data;
    }
}
