/*
 * Read-only holder for a recommended specialty entry's name and large image, with getters only.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 特产推荐列表中的一项。
 */
public class RecommendBean {
    private String name;
    private String imageLarge;

    public String getName() {
        return name;
    }

    public String getImageLarge() {
        return imageLarge;
    }
}
