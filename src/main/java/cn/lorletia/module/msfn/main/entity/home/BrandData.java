/*
 * Holds one brand of a brand block as an id, a name and a logo string. It is Serializable so the
 * block can be passed whole, and its accessors store values unchanged.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A brand of a w_brand block.
 */
public class BrandData implements Serializable {
    private int id;
    private String name;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
