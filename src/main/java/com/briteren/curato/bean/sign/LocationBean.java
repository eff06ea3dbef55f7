/*
 * Location result with coordinates, city, address and name, plus flags for success and for whether
 * it was returned.
 */
package com.briteren.curato.bean.sign;

public class LocationBean {
    public boolean isLocationSuccess;//定位是否成功
    public boolean isBack;//是否是返回的

    public double latitude;
    public double longitude;
    public String city;
    public String address;
    public String name;

    public LocationBean() {
    }

    /**
     * Sets only the address; the coordinates stay 0.0 and both flags stay false.
     */
    public LocationBean(String address) {
        this.address = address;
    }

}
