package cn.lorletia.module.msfn.network.subscribers;

import android.content.Context;
import android.os.SystemClock;

import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import rx.Subscriber;

/**
 * Splits a reply into onSuccess and onFail. Code 200 is success, and so is 80 (stock shortage on
 * add-to-cart), which the cart callers test inside onSuccess. Code 3 means the session is gone:
 * the stored user is cleared and the login screen opened here, then onFail runs as usual (callers
 * skip their own error for it). Transport and parse errors reach onFail as an envelope with code
 * -1 and a message.
 */
public class RxSubscriber<T> extends Subscriber<T> {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NOT_LOGIN = 3;
    public static final int CODE_STOCK_SHORTAGE = 80;
    public static final int CODE_NET_ERROR = -1;

    private static final long LOGIN_REPEAT_MS = 2000;
    private static long lastLoginOpened;

    public RxSubscriber() {
    }

    public void onSuccess(T t) {
    }

    public void onFail(T t) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        YYResponseData responseData = new YYResponseData();
        responseData.setCode(CODE_NET_ERROR);
        responseData.setMessage("网络异常，请稍后再试");
        onFail((T) responseData);
    }

    @Override
    public void onNext(T t) {
        if (!(t instanceof YYResponseData)) {
            onError(new IllegalStateException("empty response"));
            return;
        }
        int code = ((YYResponseData) t).getCode();
        if (code == CODE_SUCCESS || code == CODE_STOCK_SHORTAGE) {
            onSuccess(t);
        } else {
            if (code == CODE_NOT_LOGIN) {
                onNotLogin();
            }
            onFail(t);
        }
    }

    /**
     * Logs the user out and opens the login screen. Replies that come in together (several
     * requests failing with 3 at once) open it only once: repeats within LOGIN_REPEAT_MS are
     * ignored.
     */
    private static synchronized void onNotLogin() {
        long now = SystemClock.elapsedRealtime();
        if (lastLoginOpened != 0 && now - lastLoginOpened < LOGIN_REPEAT_MS) {
            return;
        }
        lastLoginOpened = now;
        SharepreferencesUtils share = SharepreferencesUtils.getShareInstance();
        if (share != null) {
            share.setUserInfo(null);
        }
        Context context = AppModule.INSTANCE.getContext();
        if (context != null) {
            UIHelper.openLoginActivity(context);
        }
    }
}
