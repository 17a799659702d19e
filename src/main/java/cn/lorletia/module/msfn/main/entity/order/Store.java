/*
 * Offline store header parceled inside SettleInfo. Five strings are written in writeToParcel and
 * read back in the same order by the Parcel constructor, which CREATOR calls. There are no
 * setters; the shown code assigns the fields only in that constructor.
 */
package cn.lorletia.module.msfn.main.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 线下门店，门店下单确认页的抬头。Parcelable because it is part of a SettleInfo.
 */
public class Store implements Parcelable {
    private String name;
    private String province;
    private String city;
    private String district;
    /**
     * Street part only; province, city and district are held in separate fields.
     */
    private String address;

    public Store() {
    }

    /**
     * All five fields are strings, so swapping two reads would not fail; it would silently mix up
     * values such as city and district.
     */
    protected Store(Parcel in) {
        name = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
