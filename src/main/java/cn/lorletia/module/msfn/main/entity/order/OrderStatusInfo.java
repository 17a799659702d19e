/*
 * Holds three integer counts, one per order status named by the fields, each reading 0 until its
 * setter is called; the accessors only store and return values.
 */
package cn.lorletia.module.msfn.main.entity.order;

public class OrderStatusInfo {
    private int UNPAY;
    private int UNDELIVER;
    private int NO_SIGN;



    public int getUNPAY() {
        return UNPAY;
    }

    public void setUNPAY(int UNPAY) {
        this.UNPAY = UNPAY;
    }

    public int getUNDELIVER() {
        return UNDELIVER;
    }

    public void setUNDELIVER(int UNDELIVER) {
        this.UNDELIVER = UNDELIVER;
    }

    public int getNO_SIGN() {
        return NO_SIGN;
    }

    public void setNO_SIGN(int NO_SIGN) {
        this.NO_SIGN = NO_SIGN;
    }
}
