package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * One block of a home-style page (home page, choice columns, the mall pages). type is the block
 * kind, one of the HomePageData keys such as "b_image_ad". A block counts as not empty unless its
 * subclass says otherwise.
 */
public class HomeBase implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return false;
    }
}
