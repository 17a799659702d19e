/*
 * Plain data holder for one coupon as returned by the coupon list requests, with a getter and a
 * setter per field and no other logic. The coupon fragments read the name, the start and end times
 * and the nominal value to fill each row; remark, condition and classifyList are carried but not
 * read there.
 */
package cn.lorletia.module.msfn.main.ui.user.coupons.eneity;

public class CouponsBean {

    private int id;
    private String name;
    private String remark;
    private int condition;
    /**
     * Integer face value that the fragments pass to the app_pricer format string.
     */
    private int nominalValue;
    /**
     * Kept as text and shown exactly as received; nothing here parses it.
     */
    private String startTime;
    private String endTime;
    /**
     * Untyped, so it holds whatever the deserializer produces for that field.
     */
    private Object classifyList;

 
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getNominalValue() {
        return nominalValue;
    }

    public void setNominalValue(int nominalValue) {
        this.nominalValue = nominalValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(Object classifyList) {
        this.classifyList = classifyList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
