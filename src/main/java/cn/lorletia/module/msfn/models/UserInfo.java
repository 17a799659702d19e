/*
 * Serializable record of the signed-in user. YYHttpCreator reads its accessToken for the token
 * header of every request. Profile fields can be changed in place through setters, while id and
 * token can only be read.
 */
package cn.lorletia.module.msfn.models;

import java.io.Serializable;

/**
 * The logged-in user: the data of v1/user/login (and register, third-party login), stored
 * under "kUSER_INFO_KEY". accessToken is the session token.
 */
public class UserInfo implements Serializable {
    /**
     * A fixed serial version keeps stored copies readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String accessToken;
    private int gender;
    private String nickName;
    private String headPic;
    private String phone;

    public int getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
