/*
 * Holds one choice column: its id, display name, content id and the ordered list of blocks on its
 * page. The list is typed as HomeBase, so one page can mix block subclasses such as HomeMenuEntity
 * and HotMallEntity.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * A choice column of v1/appChoiceColumn/list with the blocks of its page.
 */
public class HomePageCategory implements Serializable {
    private int id;
    private String name;
    private int contentId;
    /**
     * Null until setPage is called; getPage returns this same list, so changes made through it
     * show up here.
     */
    private List<HomeBase> page;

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

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public List<HomeBase> getPage() {
        return page;
    }

    public void setPage(List<HomeBase> page) {
        this.page = page;
    }
}
