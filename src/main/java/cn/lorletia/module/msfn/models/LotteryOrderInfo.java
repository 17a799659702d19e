/*
 * Carries one lottery order: creation and draw times, type and mode names, draw number, order
 * number and id, period, stake sum, bonus and two status flags. Every field is a String kept
 * exactly as set. The class implements Serializable, so an instance can be passed whole wherever
 * Java serialization is accepted, such as an Intent extra.
 */
package cn.lorletia.module.msfn.models;

import java.io.Serializable;

public class LotteryOrderInfo implements Serializable{
    String createTime;
    String typeName;
    String modeName;
    String bonus;
    String lotteryTime;
    String lotteryNumber;
    /**
     * Status flags stay as strings, so callers compare the raw text; nothing here converts them to
     * booleans.
     */
    String isLottery;
    String orderNumber;
    String isWinning;
    String period;
    /**
     * Amounts are strings too, so any arithmetic needs a parse by the caller, which fails on null
     * or non-numeric text.
     */
    String sum;
    String orderId;

    public String getIsWinning() {
        return isWinning;
    }

    public void setIsWinning(String isWinning) {
        this.isWinning = isWinning;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(String isLottery) {
        this.isLottery = isLottery;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
