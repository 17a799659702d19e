/*
 * Stand-in for the Weibo SDK's WbShareHandler (share to Weibo). There is no Weibo here: a share
 * never succeeds. As with Weibo, the outcome comes back to the sharing activity as a new intent
 * (onNewIntent, the activity being on top); doResultIntent reads it and reports the failure
 * (onWbShareFail) to the app's callback.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    /** The extra of the result intent that holds the share's outcome. */
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** The colour of the progress shown while sharing. Nothing is shown here. */
    public void setProgressColor(int color) {
    }

    /**
     * Shares message. There is no Weibo to share with, so the outcome is a failure: the activity
     * is handed the result intent (EXTRA_ERRCODE = ERR_FAIL). May be called off the main thread.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent(activity, activity.getClass());
                result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                result.putExtra(EXTRA_ERRCODE, ERR_FAIL);
                activity.startActivity(result);
            }
        });
    }

    /**
     * Reports the outcome carried by a result intent to callback: cancel or failure (these
     * stand-ins make no success). An intent that carries no Weibo outcome is not a share result:
     * nothing is called.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_ERRCODE)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ERRCODE, ERR_FAIL)) {
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
