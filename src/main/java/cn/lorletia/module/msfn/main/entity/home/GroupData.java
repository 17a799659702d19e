/*
 * Holds one goods group as an id, a name and an image, plus its product list. The group and each
 * product are Serializable, so a whole group can be serialized when the list implementation can be
 * too.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The goods group of a w_goods_group block with its products.
 */
public class GroupData implements Serializable {
    private int id;
    private String name;
    private String img;
    /**
     * Stored as the caller's reference and null until set, so a reader should treat null like an
     * empty group.
     */
    private List<GoodsGroupData> goods;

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

    public List<GoodsGroupData> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsGroupData> goods) {
        this.goods = goods;
    }
}
