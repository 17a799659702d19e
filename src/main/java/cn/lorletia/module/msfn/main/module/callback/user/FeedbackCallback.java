/*
 * Reports feedback submission: no-argument success, or failure with a message.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

public interface FeedbackCallback {

    void onFeedbackSuc();

    void onFeedbackFail(String message);
}
