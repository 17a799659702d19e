/*
 * Two read-only strings with getters only; neither value is parsed or checked here.
 */
package cn.lorletia.module.msfn.main.entity.pay;

/**
 * 银联支付下单结果：tn 交给支付控件，paySn 用于查询。
 */
public class UnionPayInfo {
    private String paySn;
    private String tn;

    public String getPaySn() {
        return paySn;
    }

    public String getTn() {
        return tn;
    }
}
