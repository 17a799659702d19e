/*
 * Mutable holder of one start-up ad: name, image url, play time, a start and end time window, a
 * type and jump data. Every field has a plain getter and setter. It is not Serializable, unlike
 * the home block beans.
 */
package cn.lorletia.module.msfn.main.entity.home.start;

/**
 * 启动页广告 of v1/appStartAd/get. startTime and endTime bound when it is shown; jumpData is
 * what a tap opens.
 */
public class StartPageInfo {
    private String name;
    private String imgUrl;
    /**
     * An int, and nothing here fixes its unit or range.
     */
    private int playTime;
    /**
     * A long, which can hold timestamp values that an int, capped at 2147483647, could not;
     * nothing here checks that startTime is not after endTime.
     */
    private long startTime;
    private long endTime;
    /**
     * A free-form String stored next to jumpData.
     */
    private String type;
    private String jumpData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJumpData() {
        return jumpData;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }
}
