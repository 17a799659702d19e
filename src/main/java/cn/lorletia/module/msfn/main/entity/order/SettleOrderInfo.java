/*
 * Holds one shop's slice of a settlement and parcels it as part of SettleInfo. The server fields
 * are private with getters, and only remark has a setter, so the buyer's message is the one server
 * value edited locally. The two public fields hold the buyer's delivery choice; transient has no
 * effect on parceling, because writeToParcel still writes both, so the choice survives when
 * SettleInfo moves between screens. The Parcel constructor reads every field in the same order
 * writeToParcel writes it.
 */
package cn.lorletia.module.msfn.main.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算单中一个店铺的订单：商品、配送方式、自提点和买家留言。type "BARGAINING" means the
 * price is quoted later. deliveryMode and deliverySelfAddr hold the buyer's current choice on
 * the settle screen; they are not part of the server data. Parcelable because it is part of a
 * SettleInfo.
 */
public class SettleOrderInfo implements Parcelable {
    private int storeId;
    private String storeName;
    private String storeLogo;
    private String type;
    private double initAmount; // 店铺订单金额
    private String remark; // 买家留言
    private List<SettleOrderItemInfo> items;
    private List<DeliveryMode> deliveryModes;
    private ArrayList<DeliverySelfAddr> deliverySelfAddrs;

    /**
     * The chosen mode is null until something assigns it, and it is parceled as a nested
     * Parcelable.
     */
    public transient DeliveryMode deliveryMode;
    /**
     * The chosen pickup point is parceled through Java serialization, so DeliverySelfAddr has to
     * stay Serializable.
     */
    public transient DeliverySelfAddr deliverySelfAddr;

    public SettleOrderInfo() {
    }

    /**
     * The unchecked warning comes from readArrayList, which returns a raw ArrayList that is
     * assigned to ArrayList<DeliverySelfAddr>.
     */
    @SuppressWarnings("unchecked")
    protected SettleOrderInfo(Parcel in) {
        storeId = in.readInt();
        storeName = in.readString();
        storeLogo = in.readString();
        type = in.readString();
        initAmount = in.readDouble();
        remark = in.readString();
        items = in.createTypedArrayList(SettleOrderItemInfo.CREATOR);
        deliveryModes = in.createTypedArrayList(DeliveryMode.CREATOR);
        // writeList stores each element with its own type tag, so reading it back needs a class
        // loader that can find DeliverySelfAddr.
        deliverySelfAddrs = in.readArrayList(DeliverySelfAddr.class.getClassLoader());
        // The two buyer choices come last here and in writeToParcel, and they must stay in that
        // position on both sides.
        deliveryMode = in.readParcelable(DeliveryMode.class.getClassLoader());
        deliverySelfAddr = (DeliverySelfAddr) in.readSerializable();
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getType() {
        return type;
    }

    public double getInitAmount() {
        return initAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SettleOrderItemInfo> getItems() {
        return items;
    }

    public List<DeliveryMode> getDeliveryModes() {
        return deliveryModes;
    }

    public ArrayList<DeliverySelfAddr> getDeliverySelfAddrs() {
        return deliverySelfAddrs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeId);
        dest.writeString(storeName);
        dest.writeString(storeLogo);
        dest.writeString(type);
        dest.writeDouble(initAmount);
        dest.writeString(remark);
        dest.writeTypedList(items);
        dest.writeTypedList(deliveryModes);
        // Unlike items and deliveryModes, this list is written untyped, so it must be read with
        // readArrayList and not with createTypedArrayList.
        dest.writeList(deliverySelfAddrs);
        dest.writeParcelable(deliveryMode, flags);
        dest.writeSerializable(deliverySelfAddr);
    }

    public static final Creator<SettleOrderInfo> CREATOR = new Creator<SettleOrderInfo>() {
        @Override
        public SettleOrderInfo createFromParcel(Parcel in) {
            return new SettleOrderInfo(in);
        }

        @Override
        public SettleOrderInfo[] newArray(int size) {
            return new SettleOrderInfo[size];
        }
    };
}
