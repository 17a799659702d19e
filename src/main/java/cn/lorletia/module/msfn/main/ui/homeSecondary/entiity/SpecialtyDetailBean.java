/*
 * Read-only holder for a specialty area. Its third-level categories are ClassifyThreeListBean
 * entries, which SpeicPopuWindowAdapter labels with getName.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

import java.util.List;

/**
 * 特产专区详情：标题、大图和三级分类。
 */
public class SpecialtyDetailBean {
    private String name;
    private String imageLarge;
    /**
     * Null until filled in; getClassifyThreeList returns it as is, not copied.
     */
    private List<ClassifyThreeListBean> classifyThreeList;

    public String getName() {
        return name;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public List<ClassifyThreeListBean> getClassifyThreeList() {
        return classifyThreeList;
    }

    /**
     * 一个三级分类。
     */
    public static class ClassifyThreeListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
