/*
 * Holds one banner section of the home page: a display style string and its list of FoucsBanner
 * entries.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomePageBanner extends HomeBase implements Serializable {
    private String image_show_style;
    private List<FoucsBanner> sub_entry;

    public String getImage_show_style() {
        return image_show_style;
    }

    public void setImage_show_style(String image_show_style) {
        this.image_show_style = image_show_style;
    }

    public List<FoucsBanner> getSub_entry() {
        return sub_entry;
    }

    public void setSub_entry(List<FoucsBanner> sub_entry) {
        this.sub_entry = sub_entry;
    }

    @Override
    public boolean isEmpty() {
        // A null list and a zero-size list both count as empty; the style field plays no part.
        return sub_entry == null || sub_entry.size() <= 0;
    }

}
