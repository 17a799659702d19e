package cn.lorletia.module.msfn.main.entity.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map returned by the Alipay SDK's payV2, read by its keys "resultStatus", "result" and
 * "memo". resultStatus "9000" means paid; result holds the JSON reply of the trade.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves every value null.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * All three values in one line; this text is what gets reported to the server.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
