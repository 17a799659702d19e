/*
 * Mutable holder of a single string, the phone number returned after the change.
 */
package cn.lorletia.module.msfn.main.entity.user;

/**
 * Result of v1/user/modifyPhone.
 */
public class UserForModify {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
