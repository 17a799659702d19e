/*
 * Delivers a UserInfoDetail on success, or a message on failure; ModifyUserCallback shares the
 * success type.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;

public interface UserInfoCallback {

    void onUserInfoSuc(UserInfoDetail detail);

    void onUserInfoFail(String message);

}
