// Stand-in for the maker's framework paging bean, bound from the request parameters page and pagesize.
package com.mideren.framework.common.bean;

public class CommonBean {
    /** 1 is the first page. */
    private int page = 1;
    private int pagesize = 10;

    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getPagesize() {
        return pagesize;
    }
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
