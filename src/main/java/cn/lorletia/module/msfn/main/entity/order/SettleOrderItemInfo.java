/*
 * One product line of a shop order, flattened to a Parcel so it can travel inside
 * SettleOrderInfo's typed list. Five fields go out in writeToParcel and come back in the same
 * order in the Parcel constructor, which CREATOR calls for each element. Only getters are exposed,
 * so the receiving screen reads the values but does not change them.
 */
package cn.lorletia.module.msfn.main.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结算单中的一件商品。A price of 0 means not quoted yet. Parcelable because it is part of a
 * SettleInfo.
 */
public class SettleOrderItemInfo implements Parcelable {
    private String productName;
    private String productImage; // 多张以";"分隔
    private String specificationText;
    private double price;
    /**
     * An int count, parceled with writeInt; no line total is stored, so it is not kept in step
     * with price here.
     */
    private int quantity;

    public SettleOrderItemInfo() {
    }

    /**
     * Reads name, image, spec, price and quantity in that order, mirroring writeToParcel;
     * productImage comes back as the single joined string, not split.
     */
    protected SettleOrderItemInfo(Parcel in) {
        productName = in.readString();
        productImage = in.readString();
        specificationText = in.readString();
        price = in.readDouble();
        quantity = in.readInt();
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getSpecificationText() {
        return specificationText;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(productImage);
        dest.writeString(specificationText);
        dest.writeDouble(price);
        dest.writeInt(quantity);
    }

    public static final Creator<SettleOrderItemInfo> CREATOR = new Creator<SettleOrderItemInfo>() {
        @Override
        public SettleOrderItemInfo createFromParcel(Parcel in) {
            return new SettleOrderItemInfo(in);
        }

        @Override
        public SettleOrderItemInfo[] newArray(int size) {
            return new SettleOrderItemInfo[size];
        }
    };
}
