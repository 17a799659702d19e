/*
 * Read-only pair: id identifies the company, and the name is the text shown in the picker.
 */
package cn.lorletia.module.msfn.main.entity.returns;

/**
 * 物流公司，选择框中显示 logisticsCompanyName。
 */
public class LogisticsCompany {
    private int id;
    private String logisticsCompanyName;

    public int getId() {
        return id;
    }

    public String getLogisticsCompanyName() {
        return logisticsCompanyName;
    }
}
