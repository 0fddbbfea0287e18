/*
 * Holds one brand's product category, as in the live lookup noted below, with plain fields and
 * accessors and no logic. Each record carries its own id (buffCatId) and its parent's id
 * (parentBuffCatId), so a list of records can be linked into a tree. It also keeps the platform
 * category it maps to, both as the direct catId and as a flattened path of up to five levels, with
 * an id and a name for each level. The flags and numbers use wrapper types, so each one can be
 * null when the source leaves it out.
 */
package com.dalmetor.smart.commodity.entity;

/**
 * Description:实时查询：查询品牌商品分类
 */

public class BrandBuffCatAtom {
    
    /**
     * Ties the category to its owning brand.
     */
    private String brandId;
    /**
     * Other records point to this id through parentBuffCatId.
     */
    private String buffCatId;//品牌商品分类ID
    /**
     * The platform category this brand category maps to, kept next to the per-level path below.
     */
    private String catId;//商品分类ID
    /**
     * The path is flattened into numbered pairs, such as catId1 with catName1, one pair per level
     * down to five. Levels deeper than the category's own level can be left empty.
     */
    private String catId1;//商品一级分类ID
    private String catId2;//商品二级分类ID
    private String catId3;//商品三级分类ID
    private String catId4;//商品四级分类ID
    private String catId5;//商品五级分类ID
    private String catName1;//商品一级分类名称
    private String catName2;//商品二级分类名称
    private String catName3;//商品三级分类名称
    private String catName4;//商品四级分类名称
    private String catName5;//商品五级分类名称
    /**
     * A Boolean wrapper can be null as well as true or false, so unboxing it straight into a
     * boolean can throw when it is missing.
     */
    private Boolean enabled;//是否启用
    private String iconUrl;//图片URL
    private String iconUrlId;//品牌商品分类Icon（对应品牌图片ID）
    private String lastModifyTime;//最后更新时间
    /**
     * Shows whether the category has children of its own among the brand categories.
     */
    private Boolean leafFlag;//是否叶子分类
    /**
     * Unboxing a missing level or sortOrder into an int throws NullPointerException, so check for
     * null first.
     */
    private Integer level;//级别
    /**
     * The brand's own label for this category, kept apart from the platform level names above.
     */
    private String name;//品牌商品分类名称
    /**
     * Points to the parent's buffCatId.
     */
    private String parentBuffCatId;//父级ID
    private String saleProperties;//销售属性
    /**
     * Orders categories that share the same parent.
     */
    private Integer sortOrder;//排序值

    public String getBrandId() {
        return brandId;
    }

    public String getBuffCatId() {
        return buffCatId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatId1() {
        return catId1;
    }

    public String getCatId2() {
        return catId2;
    }

    public String getCatId3() {
        return catId3;
    }

    public String getCatId4() {
        return catId4;
    }

    public String getCatId5() {
        return catId5;
    }

    public String getCatName1() {
        return catName1;
    }

    public String getCatName2() {
        return catName2;
    }

    public String getCatName3() {
        return catName3;
    }

    public String getCatName4() {
        return catName4;
    }

    public String getCatName5() {
        return catName5;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlId() {
        return iconUrlId;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public Boolean getLeafFlag() {
        return leafFlag;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getParentBuffCatId() {
        return parentBuffCatId;
    }

    public String getSaleProperties() {
        return saleProperties;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBuffCatId(String buffCatId) {
        this.buffCatId = buffCatId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatId1(String catId1) {
        this.catId1 = catId1;
    }

    public void setCatId2(String catId2) {
        this.catId2 = catId2;
    }

    public void setCatId3(String catId3) {
        this.catId3 = catId3;
    }

    public void setCatId4(String catId4) {
        this.catId4 = catId4;
    }

    public void setCatId5(String catId5) {
        this.catId5 = catId5;
    }

    public void setCatName1(String catName1) {
        this.catName1 = catName1;
    }

    public void setCatName2(String catName2) {
        this.catName2 = catName2;
    }

    public void setCatName3(String catName3) {
        this.catName3 = catName3;
    }

    public void setCatName4(String catName4) {
        this.catName4 = catName4;
    }

    public void setCatName5(String catName5) {
        this.catName5 = catName5;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlId(String iconUrlId) {
        this.iconUrlId = iconUrlId;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLeafFlag(Boolean leafFlag) {
        this.leafFlag = leafFlag;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentBuffCatId(String parentBuffCatId) {
        this.parentBuffCatId = parentBuffCatId;
    }

    public void setSaleProperties(String saleProperties) {
        this.saleProperties = saleProperties;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}
