/*
 * Pairs a courier's int id with its display name. Only getters exist.
 */
package cn.lorletia.module.msfn.main.entity.aftersale;

/**
 * 快递公司，选择框按 "name" 显示。
 */
public class Express {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
