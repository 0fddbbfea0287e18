/*
 * Mirrors a geocoding reply as nested beans: a status code at the top, and a result holding a
 * location with lng and lat. Read the coordinates only after checking the status and that result
 * and location are non-null, because a missing object stays null while a missing number stays 0.
 */
package com.dalmetor.smart.shop.entity;

/**
 * 地理编码结果：status 0 表示成功，result.location 为经纬度
 */
public class AddressLocation {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }
    }

    /**
     * Longitude and latitude as doubles; an absent value reads 0.0, which is also a valid
     * coordinate.
     */
    public static class LocationBean {
        private double lng;
        private double lat;

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }
}
