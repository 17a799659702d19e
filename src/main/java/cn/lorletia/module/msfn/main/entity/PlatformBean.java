/*
 * Describes one platform activity by id, name and remark, together with the classifies a screen
 * can offer as filters for that activity's products. Each nested classify holds only an id and a
 * display name. Neither class validates what it is given.
 */
package cn.lorletia.module.msfn.main.entity;

import java.util.List;

/**
 * 平台活动 of v1/coupon/active with its classify filter list.
 */
public class PlatformBean {
    private int id;
    private String name;
    private String remark;
    /**
     * setClassifyList keeps the caller's list reference rather than a copy, so later edits to that
     * list show through here. It stays null until set.
     */
    private List<ClassifyListBean> classifyList;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    /**
     * A classify to filter the activity products by.
     */
    public static class ClassifyListBean {
        /**
         * Defaults to 0 when the id is never set.
         */
        private int id;
        private String name;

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
    }
}
