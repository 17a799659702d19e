/*
 * Holds one recommended home page item: an id, a related id, an image, a recommend type and a
 * first-position flag. Unlike the other sections, it is not declared Serializable here. It can be
 * filled through the four-argument constructor or by calling init on an existing instance.
 */
package cn.lorletia.module.msfn.main.entity.home;

public class HomePageRecommendBase extends HomeBase {
    private int id;
    private int relationId;
    private String resourceImg;
    private String recommendType;
    private boolean isFirstPos;

    public HomePageRecommendBase() {
    }

    /**
     * Delegates to init, so the constructor and later re-initialisation assign the fields the same
     * way; the argument order puts recommendType before resourceImg.
     */
    public HomePageRecommendBase(int id, int relationId, String recommendType, String resourceImg) {
        init(id, relationId, recommendType, resourceImg);
    }

    /**
     * Overwrites the four core fields and leaves isFirstPos as it was, so calling init again does
     * not reset that flag.
     */
    public void init(int id, int relationId, String recommendType, String resourceImg) {
        this.id = id;
        this.relationId = relationId;
        this.recommendType = recommendType;
        this.resourceImg = resourceImg;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so a recommended item counts as present whatever its fields hold.
        return false;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public boolean isFirstPos() {
        return isFirstPos;
    }

    public void setFirstPos(boolean firstPos) {
        isFirstPos = firstPos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getResourceImg() {
        return resourceImg;
    }

    public void setResourceImg(String resourceImg) {
        this.resourceImg = resourceImg;
    }
}
