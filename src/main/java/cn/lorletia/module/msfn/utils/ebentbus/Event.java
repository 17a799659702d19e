package cn.lorletia.module.msfn.utils.ebentbus;

/**
 * An EventBus message: a code that tells the receivers what happened, and the data that goes
 * with it. Codes in use: 5 retail store chosen (data: store id), 7 switch to the shop tab, 11
 * offline cart changed.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
