/*
 * Stand-in for the Alipay SDK's PayTask: billing is not rebuilt here; it answers unpaid.
 * payV2 returns the result map with resultStatus "4000" (payment failed), which the app reads
 * as not paid; it never answers "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order described by orderInfo. There is no Alipay here, so nothing is paid and the
     * answer is a failure: resultStatus "4000", an empty result and a memo saying why.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }
}
