/*
 * Mutable page of search results, with a getter and setter for each field: paging counters, a
 * message and the hits. Every counter is an int that defaults to 0, and productEsList stays null
 * until set, so a caller has to handle null separately from an empty list. Nothing here checks
 * that currPage stays within totalsPage.
 */
package cn.lorletia.module.msfn.main.entity.search;

import java.util.List;

/**
 * One page of search results with its paging info.
 */
public class SearchContent {
    private int currPage;
    private int totalsPage;
    private int total;
    private int pageSize;
    /**
     * Text sent with the page, stored as is and not interpreted here.
     */
    private String message;
    private List<ProductEs> productEsList;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getTotalsPage() {
        return totalsPage;
    }

    public void setTotalsPage(int totalsPage) {
        this.totalsPage = totalsPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProductEs> getProductEsList() {
        return productEsList;
    }

    public void setProductEsList(List<ProductEs> productEsList) {
        this.productEsList = productEsList;
    }
}
