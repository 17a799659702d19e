/*
 * Holds one product tile of a goods group with an id, a name, an image and a price. It is
 * Serializable so the group can be passed whole.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A product of a w_goods_group block.
 */
public class GoodsGroupData implements Serializable {
    private int id;
    private String name;
    private String img;
    /**
     * Held as a double, so format it for display. For example, 9.9 is shown with two decimals as
     * 9.90.
     */
    private double price;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
