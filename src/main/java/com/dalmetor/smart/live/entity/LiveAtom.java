/*
 * Holds one live room record from the server: anchor, cover image, room id and name, start and end
 * times, status and third-system values. LiveDto wraps it as its atom field, and LiveActivity gets
 * it by parsing the list reply. Each field has a plain getter and setter with no checks or
 * conversion.
 */
package com.dalmetor.smart.live.entity;

public class LiveAtom {
    private String anchorImg;
    private String anchorName;
    private String coverImg;
    /**
     * Dates and times are kept exactly as the strings received; nothing here parses or checks
     * them.
     */
    private String createDate;
    private String endTime;
    private String entId;
    private String id;
    private String lastModifyTime;
    /**
     * The numeric status is a primitive int, so it reads 0 when it was never set; LiveDto carries
     * a separate status description string.
     */
    private int liveSatus;
    private String roomId;
    private String roomName;
    private String startTime;
    /**
     * Also a primitive int that defaults to 0, unlike the nullable Integer of the same name in
     * RoomGoods.
     */
    private int thirdSystem;

    public String getAnchorImg() {
        return anchorImg;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndTime() {
        return endTime;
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

    public int getLiveSatus() {
        return liveSatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getThirdSystem() {
        return thirdSystem;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setLiveSatus(int liveSatus) {
        this.liveSatus = liveSatus;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThirdSystem(int thirdSystem) {
        this.thirdSystem = thirdSystem;
    }
}
