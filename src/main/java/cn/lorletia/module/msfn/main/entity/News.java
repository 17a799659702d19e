/*
 * Models one news item, used both as a list row and as the detail. It holds an int id with title,
 * image and content strings, and every accessor is a plain pass-through with no validation.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 资讯 of v1/newsApp/getPageList and v1/newsApp/getDetail; img may hold several URLs joined by ";".
 */
public class News {
    /**
     * Defaults to 0 when it is never set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    private String title;
    private String img;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
