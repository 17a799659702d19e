package cn.lorletia.module.msfn.main.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配送方式。code "ZT" means self pickup; the selection dialog lists modes by "name".
 * Parcelable because it is part of the SettleInfo passed to the settle screen.
 */
public class DeliveryMode implements Parcelable {
    private String code;
    private String name;

    public DeliveryMode() {
    }

    protected DeliveryMode(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<DeliveryMode> CREATOR = new Creator<DeliveryMode>() {
        @Override
        public DeliveryMode createFromParcel(Parcel in) {
            return new DeliveryMode(in);
        }

        @Override
        public DeliveryMode[] newArray(int size) {
            return new DeliveryMode[size];
        }
    };
}
