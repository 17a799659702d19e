/*
 * Describes one function entry as a plain data holder: an image resource id, a display name, a
 * numeric id, a bound class and an enabled flag, each with its own getter and setter.
 */
package cn.lorletia.module.msfn.models;

public class FunctionItem {
    int functionImgResId;
    String functionName;
    int funtionId;
    Class<?> bindActivityClass;
    /**
     * Defaults to false until setEnable is called.
     */
    boolean enable;

    public int getFunctionImgResId() {
        return functionImgResId;
    }

    public void setFunctionImgResId(int functionImgResId) {
        this.functionImgResId = functionImgResId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getFuntionId() {
        return funtionId;
    }

    public void setFuntionId(int funtionId) {
        this.funtionId = funtionId;
    }

    public Class<?> getBindActivityClass() {
        return bindActivityClass;
    }

    public void setBindActivityClass(Class<?> bindActivityClass) {
        this.bindActivityClass = bindActivityClass;
    }
}
