/*
 * Unbinds a third-party login from the account after a verification code is entered. initView sets
 * the verify type and title. submitEvent sends authType and the entered code through the user
 * module. On success a stubbed view is inflated, and tapping its image closes the screen with
 * RESULT_OK. Subclasses change authType and the title.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.BindDeleteCallback;

/**
 * 解除微信绑定
 *
 */
public class UnbindWeXinActivity extends BaseVerifyCodeActivity {

    protected View sucView;
    protected String authType = "WX";//在不同同继承类里面需要修改

    @Override
    public void initView() {
        super.initView();
        type = 0;
        verifyType = "UNBIND_OATH";
        titleHandler.setTitle(getString(R.string.unbind_wx));
    }

    @Override
    public void submitEvent() {
        bindDelete();
    }

    /**
     * Nothing is sent unless checkInputOk passes; a failure shows the server's message as a toast.
     */
    protected void bindDelete(){
        if(checkInputOk()) {
            String identifyCode = codeTextView.getText().toString();
            AppModule.INSTANCE.userModule().unBindReq(authType, identifyCode, new BindDeleteCallback() {
                @Override
                public void onBindDeleteSuc() {
                    Log.i("devlog", " onBindDeleteSuc ");
                    showSucView();
                }

                @Override
                public void onBindDeleteFail(String msg) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Inflates the success layout from its ViewStub; the image inside it closes the screen.
     */
    private void showSucView(){
        ViewStub successViewStub = (ViewStub) this.findViewById(R.id.vs_do_suc);
        View inflatedView = successViewStub.inflate();
        View imageView = inflatedView.findViewById(R.id.iv_do_suc);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK tells the caller that the binding was removed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }



}
