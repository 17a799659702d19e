/*
 * Parcelable holder for the invoice details an order carries. It holds the type and title-type
 * codes plus the title, tax number, taker and email, registered address and phone, bank and
 * account. The Parcel constructor reads the ten strings in the same order that writeToParcel
 * writes them, and CREATOR rebuilds instances through that constructor.
 */
package cn.lorletia.module.msfn.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发票 chosen on InvoiceActivity. It travels between the settle screens and InvoiceActivity as a
 * Parcelable extra ("ORDER_INVOICE") and goes to the server as the "invoice" value of the order body.
 */
public class Invoice implements Parcelable {
    /**
     * "NORMAL" (普通发票) or "VAT" (增值税专用发票).
     */
    private String type;
    /**
     * "PER" (个人) or "ENT" (单位).
     */
    private String titleType;
    /**
     * Unset fields stay null, and Parcel strings carry null, so a partly filled invoice survives
     * the round trip unchanged.
     */
    private String title;
    private String taxNo;
    private String taker;
    private String takerEmail;
    private String regAddr;
    private String regPhone;
    private String openingBank;
    private String bankAccount;

    public Invoice() {
    }

    /**
     * Read order must match writeToParcel exactly; a mismatch such as swapping taker and
     * takerEmail silently puts values into the wrong fields without any error.
     */
    protected Invoice(Parcel in) {
        type = in.readString();
        titleType = in.readString();
        title = in.readString();
        taxNo = in.readString();
        taker = in.readString();
        takerEmail = in.readString();
        regAddr = in.readString();
        regPhone = in.readString();
        openingBank = in.readString();
        bankAccount = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getTaker() {
        return taker;
    }

    public void setTaker(String taker) {
        this.taker = taker;
    }

    public String getTakerEmail() {
        return takerEmail;
    }

    public void setTakerEmail(String takerEmail) {
        this.takerEmail = takerEmail;
    }

    public String getRegAddr() {
        return regAddr;
    }

    public void setRegAddr(String regAddr) {
        this.regAddr = regAddr;
    }

    public String getRegPhone() {
        return regPhone;
    }

    public void setRegPhone(String regPhone) {
        this.regPhone = regPhone;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    @Override
    public int describeContents() {
        // Nothing besides plain strings is written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the Parcel constructor at the
        // same position.
        dest.writeString(type);
        dest.writeString(titleType);
        dest.writeString(title);
        dest.writeString(taxNo);
        dest.writeString(taker);
        dest.writeString(takerEmail);
        dest.writeString(regAddr);
        dest.writeString(regPhone);
        dest.writeString(openingBank);
        dest.writeString(bankAccount);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild an Invoice from a Parcel,
     * for example when the extra is read back out of an Intent.
     */
    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            // An array of nulls of the given size, which Parcel fills when it reads an array of
            // invoices.
            return new Invoice[size];
        }
    };
}
