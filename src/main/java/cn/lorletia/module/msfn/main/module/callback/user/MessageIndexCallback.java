/*
 * Delivers a MessageBean list on success; failure carries no argument.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;

import java.util.List;

public interface MessageIndexCallback {
    void onMessageIndexSuc(List<MessageBean> list);

    void onMessageIndexFail();
}
