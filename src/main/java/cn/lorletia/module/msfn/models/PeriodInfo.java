/*
 * Holds one sale period: its phase string and an integer endSale value, with getters and setters
 * and no validation.
 */
package cn.lorletia.module.msfn.models;

public class PeriodInfo {

    private int endSale;
    private String phase;

    public int getEndSale() {
        return endSale;
    }

    public void setEndSale(int endSale) {
        this.endSale = endSale;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }
}
