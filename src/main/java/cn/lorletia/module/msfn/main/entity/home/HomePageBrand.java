/*
 * Holds the brand section of the home page: an image, a link value, a display style and a list of
 * BrandData. The list getter trims the stored list to at most MAX items and writes the result back
 * to the field, so later reads and serialization see the shorter list.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageBrand extends HomeBase implements Serializable {
    /**
     * Cap on brands kept by getLink_data; for example, a stored list of 12 is cut to its first 8
     * on the first read.
     */
    private static final int MAX = 8;
    private String image_url;
    private String link_value;
    private List<BrandData> link_data;
    private int show_style;

    @Override
    public boolean isEmpty() {
        // Checks the raw field; trimming never empties a non-empty list, so the result is the same
        // before or after a read.
        return link_data == null || link_data.size() <= 0;
    }

    public int getShow_style() {
        return show_style;
    }

    public void setShow_style(int show_style) {
        this.show_style = show_style;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    /**
     * Trimming happens only here; setLink_data stores whatever it is given, so the field may hold
     * more than MAX items until this getter runs.
     */
    public List<BrandData> getLink_data() {
        // 最多保留 MAX 个品牌
        if (link_data != null && link_data.size() > MAX) {
            // Copy the first MAX items into a new list, since a subList view is not serializable.
            link_data = new ArrayList<>(link_data.subList(0, MAX));
        }

        return link_data;
    }

    public void setLink_data(List<BrandData> entryDataList) {
        this.link_data = entryDataList;
    }


}
