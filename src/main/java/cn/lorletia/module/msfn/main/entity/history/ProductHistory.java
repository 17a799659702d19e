package cn.lorletia.module.msfn.main.entity.history;

/**
 * 浏览记录 entry kept in the local history database. time is the add time in milliseconds as
 * a string; dateTime, groupId and check are set by the browse-trace screen for its day headers and
 * selection.
 */
public class ProductHistory {
    private int id;
    private String name;
    private String imageUrl;
    private String price;
    private String spec;
    private String time;
    private String dateTime;
    private int groupId;
    private boolean check;

    public ProductHistory(int id, String name, String imageUrl, String price, String spec, String time) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.price = price;
        this.spec = spec;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec() {
        return spec;
    }

    public String getTime() {
        return time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
