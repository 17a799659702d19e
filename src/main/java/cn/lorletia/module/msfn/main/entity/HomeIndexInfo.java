/*
 * Data holder for the home page response. It keeps one list per home section: adverts,
 * specialties, limited purchases, products, recommendations and hot classifies. Each list has a
 * plain getter and setter, with no copying and no defaults.
 */
package cn.lorletia.module.msfn.main.entity;

import java.util.List;

/**
 * 首页 data of v1/home/getAppPageInfo. A list the server leaves out stays null.
 */
public class HomeIndexInfo {
    private List<AdvertsBean> adverts;
    private List<SpecialiesBean> specialies;
    private List<LimitPurchasesVOBean> limitPurchasesVO;
    private List<ProductsBeanX> products;
    private List<RecommendsBean> recommends;
    private List<ClassifyHotsBean> classifyHots;

    /**
     * Like every getter here, returns null rather than an empty list when the response had no such
     * list, so callers must check before iterating.
     */
    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<AdvertsBean> adverts) {
        this.adverts = adverts;
    }

    public List<SpecialiesBean> getSpecialies() {
        return specialies;
    }

    public void setSpecialies(List<SpecialiesBean> specialies) {
        this.specialies = specialies;
    }

    public List<LimitPurchasesVOBean> getLimitPurchasesVO() {
        return limitPurchasesVO;
    }

    public void setLimitPurchasesVO(List<LimitPurchasesVOBean> limitPurchasesVO) {
        this.limitPurchasesVO = limitPurchasesVO;
    }

    public List<ProductsBeanX> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBeanX> products) {
        this.products = products;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public List<ClassifyHotsBean> getClassifyHots() {
        return classifyHots;
    }

    public void setClassifyHots(List<ClassifyHotsBean> classifyHots) {
        this.classifyHots = classifyHots;
    }
}
