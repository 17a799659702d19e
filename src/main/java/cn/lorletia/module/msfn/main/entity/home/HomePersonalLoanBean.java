/*
 * Holds the personal loan card for the home page: login state, background image, welcome text,
 * credit limits and the period they cover, and a credit score and rank. It only carries values. It
 * does not override isEmpty, so that behaviour comes from HomeBase.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

public class HomePersonalLoanBean extends HomeBase implements Serializable {

    /**
     * Stored as an int rather than a boolean, and its values are not checked here, so code that
     * reads and writes it must agree on what each number means.
     */
    private int isLogin;
    private String backImg;
    private String welcomeStr;//欢迎信息


    /**
     * Dates and limits are kept as strings exactly as received; nothing here parses or compares
     * them, or checks that beginDate comes before endDate.
     */
    private String endDate;
    private String initLimit;
    private String useLimit;

    private String beginDate;
    /**
     * The score is an int and reads as 0 when unset, while the rank beside it is a string and
     * reads as null.
     */
    private int creditScore;
    private String creditRank;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getWelcomeStr() {
        return welcomeStr;
    }

    public void setWelcomeStr(String welcomeStr) {
        this.welcomeStr = welcomeStr;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getInitLimit() {
        return initLimit;
    }

    public void setInitLimit(String initLimit) {
        this.initLimit = initLimit;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public String getCreditRank() {
        return creditRank;
    }

    public void setCreditRank(String creditRank) {
        this.creditRank = creditRank;
    }


}
