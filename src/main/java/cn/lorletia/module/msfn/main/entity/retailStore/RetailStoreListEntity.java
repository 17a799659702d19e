/*
 * Extends YYResponseData with one payload of any type T, read and written only through getData1
 * and setData1.
 */
package cn.lorletia.module.msfn.main.entity.retailStore;

import cn.lorletia.module.msfn.network.YYResponseData;

/**
 * 实体类说明：门店列表信息实体类
 */
public class RetailStoreListEntity<T> extends YYResponseData
{
    private T data;

    public T getData1()
    {
        return data;
    }

    public void setData1(T data)
    {
        this.data = data;
    }
}
