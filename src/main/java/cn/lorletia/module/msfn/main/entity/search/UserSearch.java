package cn.lorletia.module.msfn.main.entity.search;

/**
 * A search history or hot keyword; the ids are -1 when only the name is known.
 */
public class UserSearch {
    private int id;
    private int userId;
    private String name;

    public UserSearch(int id, int userId, String name) {
        this.id = id;
        this.userId = userId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
