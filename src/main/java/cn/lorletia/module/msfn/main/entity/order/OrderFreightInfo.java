/*
 * Pairs a float total amount with a list of FreightInfo entries; the list is stored and returned
 * as given, so it stays null until set.
 */
package cn.lorletia.module.msfn.main.entity.order;

import java.util.List;

public class OrderFreightInfo {
    private float totalAmount;
    private List<FreightInfo> totalFreight;

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<FreightInfo> getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(List<FreightInfo> totalFreight) {
        this.totalFreight = totalFreight;
    }
}
