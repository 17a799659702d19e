/*
 * Read-only holder for a category selection: three text fields plus a list of hot second-level
 * categories, whose ClassifyHotListBean entries PopularizeCategoryAdapter labels with
 * getClassifyName.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

import java.util.List;

/**
 * 分类精选：标题、推广内容和热门二级分类。
 */
public class CategorySelectionBean {
    private String name;
    private String subject;
    private String content;
    /**
     * Null until filled in; getClassifyHotList returns this same list, not a copy.
     */
    private List<ClassifyHotListBean> classifyHotList;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public List<ClassifyHotListBean> getClassifyHotList() {
        return classifyHotList;
    }

    /**
     * 一个热门二级分类。
     */
    public static class ClassifyHotListBean {
        private int classifyIdTwo;
        private String classifyName;
        private int num;

        public int getClassifyIdTwo() {
            return classifyIdTwo;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public int getNum() {
            return num;
        }
    }
}
