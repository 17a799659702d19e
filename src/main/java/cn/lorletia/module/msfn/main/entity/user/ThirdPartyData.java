package cn.lorletia.module.msfn.main.entity.user;

import java.io.Serializable;

/**
 * A third-party account bound to the user; wx marks a WeChat binding.
 */
public class ThirdPartyData implements Serializable {
    private boolean wx;

    public boolean isWx() {
        return wx;
    }

    public void setWx(boolean wx) {
        this.wx = wx;
    }
}
