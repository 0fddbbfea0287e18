/*
 * Holds one shared set of address data: a custom address object, an address line and a note. The
 * instance is created on the first getInstance call and keeps its values until clear sets all
 * three to null. Getters and setters return and store the values as given.
 */
package com.dalmetor.shop.state;

import com.dalmetor.smart.shop.entity.CustomAddressDto;

public class AddressStore {
    private CustomAddressDto customAddress;
    private String addressLine;
    private String addressNote;
    static AddressStore instance;
    private AddressStore(){}
    public static AddressStore getInstance() {
        if(instance == null) {
            instance = new AddressStore();
        }
        return instance;
    }
    public void clear() {
        addressLine = null;
        addressNote = null;
        customAddress = null;
    }

    public CustomAddressDto getCustomAddress() {
        return customAddress;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getAddressNote() {
        return addressNote;
    }

    public void setCustomAddress(CustomAddressDto customAddress) {
        this.customAddress = customAddress;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }
}
