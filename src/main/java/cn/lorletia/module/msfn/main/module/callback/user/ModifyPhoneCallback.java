/*
 * Reports a phone change: success passes a UserForModify, failure a message.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

import cn.lorletia.module.msfn.main.entity.user.UserForModify;

public interface ModifyPhoneCallback {

    void onModifyPhoneSuc(UserForModify user);

    void onModifyPhoneFail(String message);

}
