/*
 * Receives WeChat Open SDK callbacks for the app's share and login requests, turns them into
 * toasts or a login code handed to LoginActivity, and then closes. Both onCreate and onNewIntent
 * pass the delivered intent to IWXAPI.handleIntent, which calls back onReq or onResp on this
 * activity. The login code reaches LoginActivity only through its static mHandler, so the login
 * screen must have set that handler before the response arrives.
 */
package cn.lorletia.module.msfn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "cn.lorletia.ecommerce.cq.wxapi";
    protected TextView tv_pay_result;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        // The api object is created here and reused by onNewIntent, which Android only calls on an
        // instance that has already been through onCreate.
        api = WXAPIFactory.createWXAPI(this, ZcodeConfig.Wxapp_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads see the
        // response being handled rather than the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

            // 分享
            if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
                Toast.makeText(WXEntryActivity.this, "", Toast.LENGTH_LONG)
                        .show();
            }

            // 登录回调
            if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
                String code = ((SendAuth.Resp) resp).code;
                // When mHandler is null the auth code is dropped and the login screen never
                // receives it.
                if (LoginActivity.mHandler != null) {
                    // The message carries what = 1 and the auth code as obj, and sendToTarget runs
                    // it on the handler's own thread.
                    Message msg = LoginActivity.mHandler.obtainMessage(1,
                            code);
                    msg.sendToTarget();
                }
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
                ToastUtils.showToast(this, "" + resp.errStr);
            } else {
                ToastUtils.showToast(this, "" + resp.errStr);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
                ToastUtils.showToast(this, "");
            } else {
                ToastUtils.showToast(this, "");
            }
        }
        // Reached for every response, including codes none of the branches above match.
        finish();
    }

}
