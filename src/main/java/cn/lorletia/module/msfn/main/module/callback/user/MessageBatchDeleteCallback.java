/*
 * Has one method, receiving a list of integer statuses; no separate failure method exists, so any
 * outcome arrives only as these integers.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

import java.util.List;

public interface MessageBatchDeleteCallback {
    void onMessageBatchDelete(List<Integer> status);
}
