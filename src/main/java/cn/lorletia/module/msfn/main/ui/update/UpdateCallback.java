package cn.lorletia.module.msfn.main.ui.update;

import cn.lorletia.module.msfn.main.entity.update.UpdateInfo;

/**
 * Receives the result of a version check: no new version, or a forced or optional update with its
 * UpdateInfo.
 */
public interface UpdateCallback {

    void onUpdateNoVersion();

    void onUpdateForce(UpdateInfo updateInfo);

    void onUpdateNoForce(UpdateInfo updateInfo);

}
