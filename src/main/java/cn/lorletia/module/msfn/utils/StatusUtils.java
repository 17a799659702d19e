/*
 * Turns status and payment codes from order and account data into Chinese display labels. Each
 * method is a standalone lookup with a fixed fallback. The constants are the codes they match on.
 */
package cn.lorletia.module.msfn.utils;

import android.text.TextUtils;

public class StatusUtils {

    public static final String PSBC_LOANS = "PSBC_LOANS";//额度支付
    public static final String PSBC_CARD = "PSBC_CARD";//邮储储蓄卡/信用卡

    public static final String AUTHSTATUS_UN_AUTH = "1";// 未认证
    public static final String AUTHSTATUS_AUTHING = "2";// 认证中
    public static final String AUTHSTATUS_AUTH_FAIL = "3";// 认证失败
    public static final String AUTHSTATUS_AUTH_SUCCESS = "4";// 认证成功


    /**
     * 认证状态说明
     * @param code
     * @return
     */
    public static String getAuthenticationStatusString(String code){
        String authcationSt;
        // A switch on a String throws NullPointerException for null, so code must be non-null.
        switch (code) {
            case AUTHSTATUS_AUTHING:// 认证中
                authcationSt = "认证中";
                break;
            case AUTHSTATUS_AUTH_SUCCESS: // 认证成功
                authcationSt = "认证成功";
                break;
            case AUTHSTATUS_AUTH_FAIL: // 认证失败
                authcationSt = "认证失败";
                break;
            // Code "1" and any unknown code both end up here.
            default: //默认未认证
                authcationSt = "未认证";
                break;
        }
        return authcationSt;
    }


    /**
     * 获取支付方式 说明
     * @param payStr
     * @return
     */
    public static String getPayModeString(String payStr,String payMode){
        if (!TextUtils.isEmpty(payStr)) {
            switch (payStr) {
                case PSBC_LOANS: // 额度支付
                    payMode = "额度支付";
                    break;
                case PSBC_CARD:// 信用卡
                    payMode = "邮储储蓄卡/信用卡";
                    break;
            }
        }
        return payMode;
    }

    /**
     * 获取发票 说明
     *
     * @param type
     * @param titleType
     * @return
     */
    public static String getInvoiceString(String type, String titleType) {
        // titleType PER wins over type, so ("VAT","PER") gives "个人", ("VAT","COM") gives the VAT
        // label, and anything else gives "企业".
        if ("PER".equals(titleType)) {
            return "个人";
        } else if ("VAT".equals(type)) {
            return "增值税专用发票";
        }
        return "企业";
    }

}
