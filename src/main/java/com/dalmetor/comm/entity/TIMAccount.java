/*
 * Groups a CustomAtomBean, a StaffAtomBean and a TimLoginInfoDtoBean into one object, with a
 * getter and setter for each. The setters store the given references directly, and each field is
 * null until set.
 */
package com.dalmetor.comm.entity;

public class TIMAccount {

    private CustomAtomBean customAtom;
    private StaffAtomBean staffAtom;
    private TimLoginInfoDtoBean timLoginInfoDto;

    public CustomAtomBean getCustomAtom() {
        return customAtom;
    }

    public StaffAtomBean getStaffAtom() {
        return staffAtom;
    }

    public TimLoginInfoDtoBean getTimLoginInfoDto() {
        return timLoginInfoDto;
    }

    public void setCustomAtom(CustomAtomBean customAtom) {
        this.customAtom = customAtom;
    }

    public void setStaffAtom(StaffAtomBean staffAtom) {
        this.staffAtom = staffAtom;
    }

    public void setTimLoginInfoDto(TimLoginInfoDtoBean timLoginInfoDto) {
        this.timLoginInfoDto = timLoginInfoDto;
    }

}
