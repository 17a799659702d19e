package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The w_wholesale_mall block.
 */
public class WholesaleMallEntity extends HomeBase implements Serializable {
    private List<WholesaleMallBean> link_object;

    public List<WholesaleMallBean> getLink_object() {
        return link_object;
    }

    public void setLink_object(List<WholesaleMallBean> link_object) {
        this.link_object = link_object;
    }

    /**
     * Empty when link_object is null or has no items.
     */
    @Override
    public boolean isEmpty() {
        return link_object == null || link_object.size() <= 0;
    }
}
