/*
 * Read-only holder of the WeChat prepay parameters. Every value, including timestamp, is kept as a
 * String and exposed only through a getter, so each one passes to the request unchanged.
 */
package cn.lorletia.module.msfn.main.entity.pay;

/**
 * 微信支付下单结果，字段填入 PayReq；outtradeno 用于查询支付结果。
 */
public class PayInfo {
    private String outtradeno;
    private String appid;
    private String partnerId;
    private String prepayId;
    private String packagevalue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOuttradeno() {
        return outtradeno;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
