/*
 * Pairs a step number with optional user data, both exposed only through getters, so callers
 * branch on getStepNum.
 */
package cn.lorletia.module.msfn.models;

/**
 * 第三方登录/绑定手机的结果。stepNum 3 = 已登录（data 为用户），1 = 去绑定手机，2 = 去注册。
 */
public class ThirdAuth {
    private int stepNum;
    private UserInfo data;

    public int getStepNum() {
        return stepNum;
    }

    public UserInfo getData() {
        return data;
    }
}
