/*
 * Holds one recommended item as a name, an image and a first content string, each passed through
 * plain accessors. Nothing here limits how many items are kept, so showing only the first is left
 * to the caller.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 精品推荐 of the home index; only the first one is shown.
 */
public class RecommendsBean {
    private String name;
    private String image;
    private String firstContent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }
}
