/*
 * Generic holder that pairs page info with one page of items of type T; both fields stay null
 * until set.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.lib.entity.Pagination;
import java.util.List;

/**
 * 报表/排行类接口的分页结果
 */
public class BizResultDto<T> {
    private Pagination page;
    private List<T> contentDatas;

    public Pagination getPage() {
        return page;
    }

    public void setPage(Pagination page) {
        this.page = page;
    }

    public List<T> getContentDatas() {
        return contentDatas;
    }

    public void setContentDatas(List<T> contentDatas) {
        this.contentDatas = contentDatas;
    }
}
