/*
 * Receives WeChat Open SDK payment results, clears the result label, shows the SDK's error text
 * when there is one, and reports success, error or cancel through a static WXpaycallback before
 * closing. As in the login entry activity, onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls onResp here.
 */
package cn.lorletia.module.msfn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "cn.lorletia.ecommerce.cq.wxapi";
    /**
     * Static, so a callback set through any instance, even one set before this activity is
     * created, is the one the next payment result uses; it stays until replaced.
     */
    private static WXpaycallback wXpaycallback;
    protected TextView tv_pay_result;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        api = WXAPIFactory.createWXAPI(this, ZcodeConfig.Wxapp_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored and, unlike payment responses, do not close the activity.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Responses of any other type are ignored and leave the activity open, because finish is
        // only reached inside this branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                tv_pay_result.setText("");
                if (wXpaycallback != null) {
                    wXpaycallback.dialogdoOK();
                }
            } else if (resp.errCode == -1) {
                // The SDK text is shown only when it is non-empty and not the literal word null;
                // an errStr of "null" gives no toast.
                if (!TextUtils.isEmpty(resp.errStr)
                        && !resp.errStr.equals("null")) {
                    ToastUtils.showToast(this, "" + resp.errStr);
                }
                tv_pay_result.setText("");
                if (wXpaycallback != null) {
                    wXpaycallback.dialogdoERR();
                }
            } else {
                if (!TextUtils.isEmpty(resp.errStr)
                        && !resp.errStr.equals("null")) {
                    ToastUtils.showToast(this, "" + resp.errStr);
                }
                tv_pay_result.setText("");
                if (wXpaycallback != null) {
                    wXpaycallback.dialogdoCANCLE();
                }
            }
            finish();
        }
    }

    /**
     * Writes the shared static field, so the setting applies to whichever instance handles the
     * next payment.
     */
    public void setWXpaycallback(WXpaycallback wXpaycallback) {
        this.wXpaycallback = wXpaycallback;
    }

    public interface WXpaycallback {
        public void dialogdoOK();

        public void dialogdoCANCLE();

        public void dialogdoERR();
    }

}
