/*
 * Read-only shipment record with getters only: a state string, carrier name, tracking number,
 * phone, image list and the tracking steps. Each step is a nested Data holding a text and a time
 * string.
 */
package cn.lorletia.module.msfn.main.entity.order;

import java.util.List;

/**
 * 物流信息。state: "-1" 查询失败，其余见物流页；data 为物流轨迹，最新的在前。
 */
public class LogisticsInfo {
    /**
     * A String, so the failure value must be compared as the text "-1", not as an int.
     */
    private String state;
    private String name; // 配送企业
    private String nu; // 快递单号
    private String telphone; // 联系电话
    private String imageUrl; // 商品图片，多张以";"分隔
    /**
     * Null when not filled; otherwise the same list is returned by getData.
     */
    private List<Data> data;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getNu() {
        return nu;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * 一条物流轨迹。
     */
    public static class Data {
        private String context;
        /**
         * Kept as a raw String; nothing here parses it into a time.
         */
        private String ftime;

        public String getContext() {
            return context;
        }

        public String getFtime() {
            return ftime;
        }
    }
}
