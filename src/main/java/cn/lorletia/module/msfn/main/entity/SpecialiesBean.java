/*
 * Describes one specialty tile with an id, a name, a small image and an int bindingType. The same
 * class backs both the home index entries and the specialty list, with plain accessors and no
 * checks.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 特产 item of the home index (specialies) and of v1/index/specialtyList.
 */
public class SpecialiesBean {
    private int id;
    private String name;
    private String imageSmall;
    /**
     * Defaults to 0 when never set, so an unset value reads the same as an explicit 0.
     */
    private int bindingType;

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

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }
}
