/*
 * Acts as a short-lived screen that makes sure the chat account is logged in and then opens the
 * chat page that the launching intent asks for. initView reads the account and password from the
 * chat module. If the account is not logged in, it shows the progress dialog, checks registration
 * and logs in. Once logged in, assignCustomerReq asks for an assigned service account for chat
 * types "2", "4" and "6" and then routes. The chat-module callbacks hand dialog, toast, routing
 * and finishing work to the handler as messages. toJid and name are filled in before MSG_TO_PAGE
 * runs pageFlow, which reads them.
 */
package cn.lorletia.module.msfn.main.chat.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.chat.ShopCustomer;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.ChatModule;
import cn.lorletia.module.msfn.main.module.callback.chat.AssignCustomerCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.EaseLoginCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.IsEaseRegisterCallback;
import cn.lorletia.module.msfn.main.ui.dialog.UserProgressDialog;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;

/**
 * 登录过度页面，主要是初始化和登录聊天
 *
 */
public class ChatLoginActivity extends Activity {

    // 聊天登录状态
    public LoginState loginState = LoginState.NONE;
    /**
     * meJid and chatPwd are filled from the chat module in initView and then passed to both the
     * registration check and the login call.
     */
    public String meJid = "";
    public String chatPwd = "";

    private ChatModule easeModule;
    private UserProgressDialog progress;
    /**
     * Stays empty unless customer assignment succeeds; the product, shop and order chat pages
     * receive it as the peer account.
     */
    private String toJid = "";
    /**
     * Starts as the "chat_name" intent extra and is replaced by the assigned customer's name when
     * assignment succeeds.
     */
    private String name = "";

    /**
     * Handler事件
     */
    private final static int MSG_TOAST = 1;
    private final static int MSG_CLOSE_PROGRESS = 2;
    private final static int MSG_TOAST_CLOSE_DIALOG = 3;
    /**
     * Every sender posts MSG_TO_PAGE before MSG_FINISH, so the target page is started before this
     * screen is closed.
     */
    private final static int MSG_TO_PAGE = 4;
    private final static int MSG_FINISH = 5;
    private final static int MSG_SHOW_DIALOG = 6;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android rejects feature requests
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_login);
        // initView builds the dialog and also starts the login or assignment flow, so the whole
        // sequence begins in onCreate.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initView() {

        progress = new UserProgressDialog(this);
        // Pressing Back while the dialog is up dismisses it and closes this screen; returning
        // false still lets the dialog run its default key handling.
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progress.dismiss();
                    finish();
                }
                return false;
            }
        });
        progress.setCanceledOnTouchOutside(false);
        easeModule = AppModule.INSTANCE.easeModule();
        meJid = easeModule.getChatAccount();
        chatPwd = easeModule.getChatPwd();
        name = getIntent().getStringExtra("chat_name");
        // An account that is already logged in skips the registration check and login and goes
        // straight to the assignment step.
        if (!easeModule.isChatLogin()) {
            chatLogin();
        } else {
            assignCustomerReq();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closing the dialog in onStop keeps it from staying open once this screen is no longer
        // visible.
        dismissProgress();
    }

    /**
     * 用户登录
     */
    private void chatLogin() {
        // The dialog is shown before the asynchronous registration check starts; every failure
        // path later closes it through MSG_TOAST_CLOSE_DIALOG.
        showProgress(getString(R.string.chat_logining));
        isRegisterAndLogin();
    }

    /**
     * 登录IM
     */
    protected void easeLogin() {
        // loginState moves from LOGIN_ING to SUCCESS, or back to NONE when login fails.
        loginState = LoginState.LOGIN_ING;
        easeModule.login(meJid, chatPwd, new EaseLoginCallback() {
            @Override
            public void onLoginSuc() {
                loginState = LoginState.SUCCESS;
                // Dialog and toast work goes through the handler, so it runs on the activity's
                // thread whichever thread calls this callback.
                Message message = handler.obtainMessage(MSG_CLOSE_PROGRESS);
                handler.sendMessage(message);
                // 登录成功
                assignCustomerReq();
            }

            @Override
            public void onLoginFail() {
                loginState = LoginState.NONE;
                // RESULT_CANCELED lets a caller that started this screen for a result see that
                // login failed.
                setResult(RESULT_CANCELED);
                Message message = handler.obtainMessage(MSG_TOAST_CLOSE_DIALOG);
                message.obj = getString(R.string.chat_login_fail);
                handler.sendMessage(message);
                Message finishMsg = handler.obtainMessage(MSG_FINISH);
                handler.sendMessage(finishMsg);
            }
        });
    }

    /**
     * 经客服分配接口
     */
    private void assignCustomerReq() {
        Bundle bundle = getIntent().getExtras();
        // When there are no extras, chatType is null and the flow takes the direct-routing branch.
        String chatType = bundle != null ? bundle.getString("chat_type") : null;
        // Chat types "6", "4" and "2" (shop, product and order in pageFlow) need a service account
        // assigned for the store; any other type goes straight to routing.
        if (TextUtils.equals(chatType, "6") || TextUtils.equals(chatType, "4")
                || TextUtils.equals(chatType, "2")) {
            // bundle cannot be null here, because chatType matched a value. A missing "entId"
            // extra reads as 0.
            int storeId = bundle.getInt("entId");
            // After a successful login, MSG_CLOSE_PROGRESS is already queued ahead of this
            // message, so the login dialog closes and then reopens with the chat_service text.
            Message message = handler.obtainMessage(MSG_SHOW_DIALOG);
            handler.sendMessage(message);
            easeModule.getCustomerByStoredId(storeId, new AssignCustomerCallback() {
                @Override
                public void onAssignCustomerSuc(int shop, ShopCustomer shopCustomer) {
                    // These fields are set before MSG_TO_PAGE is posted, so pageFlow and the page
                    // helpers read the assigned account and name.
                    toJid = shopCustomer.getRecevierAccounts();
                    name = shopCustomer.getName();
                    Message message = handler.obtainMessage(MSG_TO_PAGE);
                    handler.sendMessage(message);
                    Message finishMsg = handler.obtainMessage(MSG_FINISH);
                    handler.sendMessage(finishMsg);
                }

                @Override
                public void onAssignCustomerFail(int shop) {
                    Message message = handler.obtainMessage(MSG_TOAST_CLOSE_DIALOG);
                    message.obj = getString(R.string.fail_to_get_chat_user);
                    handler.sendMessage(message);
                    setResult(RESULT_CANCELED);
                    Message finishMsg = handler.obtainMessage(MSG_FINISH);
                    handler.sendMessage(finishMsg);
                }
            });
        } else {
            //直接进聊天界面
            Message message = handler.obtainMessage(MSG_TO_PAGE);
            handler.sendMessage(message);
            Message finishMsg = handler.obtainMessage(MSG_FINISH);
            handler.sendMessage(finishMsg);
        }
    }


    private void isRegisterAndLogin() {
        // A successful registration check leads to easeLogin. A failed check shows login_fail and
        // finishes without logging in.
        easeModule.isChatUserRegister(meJid, new IsEaseRegisterCallback() {

            @Override
            public void onEaseRegisterSuc() {
                easeLogin();
            }

            @Override
            public void onEaseRegisterFail() {
                Message message = handler.obtainMessage(MSG_TOAST_CLOSE_DIALOG);
                message.obj = getString(R.string.login_fail);
                handler.sendMessage(message);
                Message finishMsg = handler.obtainMessage(MSG_FINISH);
                handler.sendMessage(finishMsg);
            }

        });
    }

    /**
     * 跳转到各自的页面
     */
    protected void pageFlow() {
        // Without an intent or extras, the user lands on the chat home page.
        if (getIntent() == null || getIntent().getExtras() == null) {
            NavigationUtil.toChatHomeActivity(this);
            finish();
            return;
        }
        // An empty or "0" type opens chat home, "4" opens the product chat, "6" the shop chat and
        // "2" the order chat. Any other value opens a friend chat.
        String chatType = getIntent().getExtras().getString("chat_type");
        if (TextUtils.isEmpty(chatType)) {
            NavigationUtil.toChatHomeActivity(this);
        } else if ("0".equals(chatType)) {
            NavigationUtil.toChatHomeActivity(this);
        } else if ("4".equals(chatType)) {
            toProductChatPage();
        } else if ("6".equals(chatType)) {
            toShopChatPage();
        } else if ("2".equals(chatType)) {
            toOrderChatPage();
        } else {
            toFriendsPage();
        }
        // Finishing right after starting the target keeps this intermediate screen out of the back
        // stack.
        finish();
    }


    private void toProductChatPage() {
        // getInt returns 0 when the extra is missing, so the product id and store id default to 0.
        int pId = getIntent().getExtras().getInt("product_id");
        int storeId = getIntent().getExtras().getInt("entId");
        NavigationUtil.toProductChatActivity(this, toJid, storeId, pId, name);
    }

    private void toShopChatPage() {
        int storeId = getIntent().getExtras().getInt("entId");
        NavigationUtil.toShopChatActivity(this, toJid, storeId, name);
    }

    private void toOrderChatPage() {
        int orderId = getIntent().getExtras().getInt("order_id");
        int storeId = getIntent().getExtras().getInt("entId");
        NavigationUtil.toOrderChatActivity(this, toJid, storeId, orderId, name);
    }

    private void toFriendsPage() {
        // A friend chat uses the "jid" extra directly rather than toJid, which only the assignment
        // step sets.
        String jid = getIntent().getExtras().getString("jid");
        NavigationUtil.toFriendChatActivity(this, jid, name);
    }

    /**
     * 登录用户状态
     */
    public enum LoginState {
        /**
         * LOGIN_ING marks a login in progress. SUCCESS and NONE are set by the login callbacks.
         */
        NONE, LOGIN_ING, SUCCESS, FAILED
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, which
     * is where every posted message is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST: {
                    String toast = (String) msg.obj;
                    ToastUtils.showToast(getApplicationContext(), toast);
                }
                break;
                case MSG_CLOSE_PROGRESS: {
                    dismissProgress();
                }
                break;
                case MSG_TOAST_CLOSE_DIALOG: {
                    dismissProgress();
                    String toast = (String) msg.obj;
                    ToastUtils.showToast(getApplicationContext(), toast);
                }
                break;
                case MSG_TO_PAGE:
                    pageFlow();
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_SHOW_DIALOG:
                    showProgress(getString(R.string.chat_service));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示对话框.
     */
    public void showProgress(String tip) {
        // If the dialog is already showing, nothing changes, including its text. That is why the
        // assignment step closes the dialog before showing the new tip.
        if (!progress.isShowing()) {
            progress.setTipText(tip);
            // Showing a dialog for an activity that is finishing is skipped.
            if (!isFinishing()) {
                progress.show();
            }
        }
    }

    /**
     * 销毁IM加载对话框.
     */
    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
