/*
 * Delivers notification lists: success gets a String type and a MessageNotifyBean, while failure
 * gets the type as an int plus a status and a message, so the type arrives as text on success and
 * as a number on failure.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageNotifyBean;

public interface NotifyListCallback {
    void onNotifyListSuc(String type, MessageNotifyBean messages);

    void onNotifyListFail(int status,int type,String message);
}
