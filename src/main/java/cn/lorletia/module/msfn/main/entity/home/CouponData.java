package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A coupon of a shop; applyType tells what it applies to, money and desc are shown as sent.
 */
public class CouponData implements Serializable {
    private int id;
    private int applyType;
    private String money;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
