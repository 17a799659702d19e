package cn.lorletia.module.msfn.network;

import com.google.gson.Gson;

/**
 * Envelope of every backend reply: {"code":200,"message":"…","data":…}. 200 is success. Paged
 * lists put a page object of the same shape inside data, which adds totalRecord.
 * toString gives the envelope as JSON text, because callers read it back with org.json.
 */
public class YYResponseData<T> {

    private int code;
    private String message;
    private T data;
    private int totalRecord;

    /**
     * The body text this envelope was parsed from, kept by YYHttpCreator's converter so that
     * toString hands callers the server's JSON unchanged (numbers included).
     */
    private transient String json;

    public YYResponseData() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
        this.json = null;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        this.json = null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.json = null;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        if (json != null) {
            return json;
        }
        return new Gson().toJson(this);
    }
}
