/*
 * Describes one goods item attached to a live room: name, cover image, link, price and the ids of
 * its room and owner. The class is package-private and is reached only through LiveDto's roomGoods
 * list. Getters and setters pass values through unchanged.
 */
package com.dalmetor.smart.live.entity;

import com.dalmetor.comm.entity.MoneyInfo;

class RoomGoods {
    private String coverImg;
    private String createDate;
    private String entId;
    private String id;
    private String lastModifyTime;
    private String name;
    /**
     * The price is kept as a MoneyInfo object rather than a number or string.
     */
    private MoneyInfo price;
    private String roomId;
    /**
     * Boxed Integer, so it can be null when never set, unlike the int field of the same name in
     * LiveAtom.
     */
    private Integer thirdSystem;
    private String url;

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEntId() {
        return entId;
    }

    public String getId() {
        return id;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getName() {
        return name;
    }

    public MoneyInfo getPrice() {
        return price;
    }

    public String getRoomId() {
        return roomId;
    }

    public Integer getThirdSystem() {
        return thirdSystem;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(MoneyInfo price) {
        this.price = price;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setThirdSystem(Integer thirdSystem) {
        this.thirdSystem = thirdSystem;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
