/*
 * Pairs page info with the lite goods rows of that page. Unlike BizResultDto it is not generic,
 * and its fields are named pagination and results.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.lib.entity.Pagination;
import java.util.List;

/**
 * 商品SPU分页结果
 */
public class GoodsSpuLiteDtoPaginationResult {
    private Pagination pagination;
    private List<GoodsSpuLiteDto> results;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<GoodsSpuLiteDto> getResults() {
        return results;
    }

    public void setResults(List<GoodsSpuLiteDto> results) {
        this.results = results;
    }
}
