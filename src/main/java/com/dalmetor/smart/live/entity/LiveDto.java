/*
 * One entry of the live list: the room record in atom, a status description string and the room's
 * goods, as parsed by LiveActivity and passed to its list adapter.
 */
package com.dalmetor.smart.live.entity;

import java.util.List;

public class LiveDto {
    private LiveAtom atom;
    private String liveSatusDesc;
    private List<RoomGoods> roomGoods;

    public LiveAtom getAtom() {
        return atom;
    }

    public String getLiveSatusDesc() {
        return liveSatusDesc;
    }

    public List<RoomGoods> getRoomGoods() {
        return roomGoods;
    }

    public void setAtom(LiveAtom atom) {
        this.atom = atom;
    }

    public void setLiveSatusDesc(String liveSatusDesc) {
        this.liveSatusDesc = liveSatusDesc;
    }

    public void setRoomGoods(List<RoomGoods> roomGoods) {
        this.roomGoods = roomGoods;
    }
}
