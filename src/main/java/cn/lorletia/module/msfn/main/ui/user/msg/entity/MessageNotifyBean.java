/*
 * One page of notification messages along with its paging counters: current page, page size, start
 * record, total pages and total records.
 */
package cn.lorletia.module.msfn.main.ui.user.msg.entity;

import java.util.List;

/**
 * 一页通知消息及其分页信息。
 */
public class MessageNotifyBean {
    private int currentPage;
    private int pageSize;
    private int startRecord;
    private int totalPage;
    private int totalRecord;
    /**
     * Held by reference; setMessageBeanList stores the list it is given without copying it.
     */
    private List<MessageBean> messageBeanList;

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * currentPage is the only counter that can be read back; the other counters have setters only.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartRecord(int startRecord) {
        this.startRecord = startRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<MessageBean> getMessageBeanList() {
        return messageBeanList;
    }

    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }
}
