/*
 * Receives a request outcome: onSuccess or onFail, each with a T value.
 */
package cn.lorletia.module.msfn.network;

public   interface ResponseListener<T> {
    public   void onSuccess(T response);
    public   void onFail(T errorResponse);
}
