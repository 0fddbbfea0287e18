/*
 * Describes one picture: its catalog, URL, key, name and id, the SKC and SPU ids it is tied to,
 * and an Integer type, all stored as given with plain accessors.
 */
package com.dalmetor.smart.commodity.entity;

public class GoodsPicInfo {
    private String catalog;  // 目录
    private String imgUrl;  // The img url
    private String key;
    private String name;  //名称
    private String picId;  // 图片id
    /**
     * skcId and spuId are independent strings; nothing here checks any relation between them.
     */
    private String skcId;  // SKCid
    private String spuId;  // SPUID
    /**
     * type is a boxed Integer, so it is null until set, and unboxing it to int before a null check
     * throws NullPointerException.
     */
    private Integer type;

    public String getCatalog() {
        return catalog;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPicId() {
        return picId;
    }

    public String getSkcId() {
        return skcId;
    }

    public String getSpuId() {
        return spuId;
    }

    public Integer getType() {
        return type;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setSkcId(String skcId) {
        this.skcId = skcId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
