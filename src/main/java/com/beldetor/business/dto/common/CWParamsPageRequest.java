/*
 * Extends the generic param wrapper with page number and page size fields, so any param type can
 * be requested page by page.
 */
package com.beldetor.business.dto.common;

/**
 * 通用分页请求包装：页码从1开始，每页默认10条
 */
public class CWParamsPageRequest<T> extends CWParamsRequest<T> {

    /**
     * The boxed Integer types let the setters store null, which replaces the default. No check
     * rejects zero or negative values.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
