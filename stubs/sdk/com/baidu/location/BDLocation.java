/*
 * Stand-in for the Baidu location SDK's BDLocation (a location fix), written from the app's
 * callers: the values LocationUtils reads. LocationClient fills it from the system property
 * "msfn.location".
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    BDLocation(double latitude, double longitude, String province, String city, String district,
               String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** null when the fix has no address part. */
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
