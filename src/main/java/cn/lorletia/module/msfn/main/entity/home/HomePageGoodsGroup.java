/*
 * Holds a goods-group section of the home page: a link value, a GroupData object and a
 * first-position flag.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * 商城系列
 */
public class HomePageGoodsGroup extends HomeBase implements Serializable {
    private String link_value;
    private GroupData link_object;
    private boolean isFirstPos;

    @Override
    public boolean isEmpty() {
        // Always false, whatever the fields hold, including a null link_object.
        return false;
    }


    public GroupData getLink_object() {
        return link_object;
    }

    public void setLink_object(GroupData link_object) {
        this.link_object = link_object;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public boolean isFirstPos() {
        return isFirstPos;
    }

    /**
     * Bean naming drops the is prefix: the property is firstPos, stored in the field isFirstPos.
     */
    public void setFirstPos(boolean firstPos) {
        isFirstPos = firstPos;
    }
}
