/*
 * Read-only holder for a recommendation entry: name, first line of content and image, each with a
 * getter and no setter.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 推荐列表中的一项。
 */
public class SmallRecommendBean {
    private String name;
    private String firstContent;
    private String image;

    public String getName() {
        return name;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public String getImage() {
        return image;
    }
}
