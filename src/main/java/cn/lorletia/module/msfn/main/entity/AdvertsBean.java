/*
 * Data holder for one carousel advert in the home page data: an id, the image URL to show and a
 * bindingType code, each read and written through a getter and setter.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 首页轮播广告 (adverts of v1/home/getAppPageInfo).
 */
public class AdvertsBean {
    private int id;
    private String imageUrl;
    private int bindingType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }
}
