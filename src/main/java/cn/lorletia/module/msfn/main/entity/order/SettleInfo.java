/*
 * Carries a settlement result between screens by flattening itself into a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: token, type, the
 * two amounts, address, store, then the per-shop orders; CREATOR only calls that constructor. The
 * nested data uses three mechanisms: the address goes through Java serialization, the store as a
 * nested Parcelable found with its class loader, and the orders as a typed list rebuilt with
 * SettleOrderInfo.CREATOR. There are no setters, and the shown code assigns fields only while
 * unparceling.
 */
package cn.lorletia.module.msfn.main.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 结算信息（v1/settle/cart, v1/settle/goods 等的返回数据）：收货地址、按店铺分开的订单、金额和
 * 提交订单用的 orderToken。orderType "BARGAINING" means the price is quoted later. store is
 * set for offline store orders. Parcelable: it travels to the settle screens as "FLAG_SETTLE".
 */
public class SettleInfo implements Parcelable {
    private String orderToken;
    private String orderType;
    private double totalAmount; // 应付总额
    private double discountAmount; // 优惠金额
    private AddressInfo address;
    private Store store;
    private List<SettleOrderInfo> orders;

    public SettleInfo() {
    }

    /**
     * Must mirror writeToParcel step by step; if either side is reordered, every later read lands
     * on the wrong bytes, for example reading a double where a string was written.
     */
    protected SettleInfo(Parcel in) {
        orderToken = in.readString();
        orderType = in.readString();
        totalAmount = in.readDouble();
        discountAmount = in.readDouble();
        // The cast is needed because readSerializable returns Serializable; a null address written
        // by writeSerializable reads back as null.
        address = (AddressInfo) in.readSerializable();
        store = in.readParcelable(Store.class.getClassLoader());
        // Produces an ArrayList; a null list written by writeTypedList comes back as null, not as
        // an empty list.
        orders = in.createTypedArrayList(SettleOrderInfo.CREATOR);
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getOrderType() {
        return orderType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public Store getStore() {
        return store;
    }

    public List<SettleOrderInfo> getOrders() {
        return orders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderToken);
        dest.writeString(orderType);
        dest.writeDouble(totalAmount);
        dest.writeDouble(discountAmount);
        dest.writeSerializable(address);
        // Passing flags on gives the nested Store the same write context as this object.
        dest.writeParcelable(store, flags);
        dest.writeTypedList(orders);
    }

    public static final Creator<SettleInfo> CREATOR = new Creator<SettleInfo>() {
        @Override
        public SettleInfo createFromParcel(Parcel in) {
            return new SettleInfo(in);
        }

        @Override
        public SettleInfo[] newArray(int size) {
            return new SettleInfo[size];
        }
    };
}
