/*
 * Success passes a UserInfoDetail and failure a message string; UserInfoCallback uses the same
 * success type.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;

/**
 * 修改用户信息回调
 */
public interface ModifyUserCallback {

    void onModifyUserSuc(UserInfoDetail detail);

    void onModifyUserFail(String msg);
}
