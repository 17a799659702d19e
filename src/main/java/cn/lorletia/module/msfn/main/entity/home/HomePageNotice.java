/*
 * Holds the notice section: a list of NoticeData kept in a field named link_date.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * 公告
 */
public class HomePageNotice extends HomeBase implements Serializable {
    private List<NoticeData> link_date;

    @Override
    public boolean isEmpty() {
        // A null list and a zero-size list both count as empty.
        return link_date == null || link_date.size() <= 0;
    }

    public List<NoticeData> getLink_date() {
        return link_date;
    }

    public void setLink_date(List<NoticeData> link_date) {
        this.link_date = link_date;
    }


}
