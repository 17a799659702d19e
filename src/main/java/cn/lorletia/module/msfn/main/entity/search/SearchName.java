package cn.lorletia.module.msfn.main.entity.search;

/**
 * A name suggested while typing; id is -1 when the server sends only the name.
 */
public class SearchName {
    private int id;
    private String name;

    public SearchName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
