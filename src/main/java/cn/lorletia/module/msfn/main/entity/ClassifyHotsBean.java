package cn.lorletia.module.msfn.main.entity;

/**
 * 热门分类 item of the home index (classifyHots), shown in the category grid.
 */
public class ClassifyHotsBean {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
