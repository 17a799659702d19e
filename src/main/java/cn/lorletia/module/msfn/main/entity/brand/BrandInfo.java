/*
 * Groups the data for one brand page: the brand's base info plus two lists of BrandPromo entries,
 * one for recommended brands and one for brand shops. It only carries values.
 */
package cn.lorletia.module.msfn.main.entity.brand;

import java.util.List;

/**
 * 品牌页面数据类
 */
public class BrandInfo {

    /**
     * 品牌信息
     */
    private BrandBaseInfo brand;

    /**
     * 推荐品牌
     */
    private List<BrandPromo> recommendShows;

    /**
     * 品牌店铺
     */
    private List<BrandPromo> adShows;

    public BrandBaseInfo getBrand() {
        return brand;
    }

    public void setBrand(BrandBaseInfo brand) {
        this.brand = brand;
    }

    /**
     * The list getters return the held list, or null if it was never set.
     */
    public List<BrandPromo> getRecommendShows() {
        return recommendShows;
    }

    public void setRecommendShows(List<BrandPromo> recommendShows) {
        this.recommendShows = recommendShows;
    }

    public List<BrandPromo> getAdShows() {
        return adShows;
    }

    public void setAdShows(List<BrandPromo> adShows) {
        this.adShows = adShows;
    }
}
