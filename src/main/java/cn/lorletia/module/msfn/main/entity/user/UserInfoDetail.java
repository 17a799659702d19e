/*
 * Mutable user profile with a getter and setter for each field. It is Serializable, so every
 * element of thirdPartyDataList must be Serializable too, which ThirdPartyData is. gender stays an
 * int and birthday a string: nothing here maps gender to a label or parses the date.
 */
package cn.lorletia.module.msfn.main.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情 of v1/user/info and v1/user/modifyUser. gender is a number; birthday a date string.
 */
public class UserInfoDetail implements Serializable {
    private String phone;
    /**
     * Stored as a raw number; this class defines no meaning for each value.
     */
    private int gender;
    private String nickName;
    private String birthday;
    private String headPic;
    private String signature;
    /**
     * Null until set; each entry flags one binding, so checking for WeChat means looking for an
     * entry whose isWx is true.
     */
    private List<ThirdPartyData> thirdPartyDataList;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<ThirdPartyData> getThirdPartyDataList() {
        return thirdPartyDataList;
    }

    public void setThirdPartyDataList(List<ThirdPartyData> thirdPartyDataList) {
        this.thirdPartyDataList = thirdPartyDataList;
    }
}
