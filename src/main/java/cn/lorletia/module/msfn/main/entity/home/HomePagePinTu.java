/*
 * Holds a jigsaw-style image section: a show style string, a number and a list of PinTuData
 * entries.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomePagePinTu extends HomeBase implements Serializable {
    private String show_style;
    /**
     * Stored apart from sub_entry, and its value is not checked against the list's size here.
     */
    private int number;
    private List<PinTuData> sub_entry;

    @Override
    public boolean isEmpty() {
        // Emptiness depends only on the entry list; the style and number fields are ignored.
        return sub_entry == null || sub_entry.size() <= 0;
    }

    public String getShow_style() {
        return show_style;
    }

    public void setShow_style(String show_style) {
        this.show_style = show_style;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<PinTuData> getSub_entry() {
        return sub_entry;
    }

    public void setSub_entry(List<PinTuData> sub_entry) {
        this.sub_entry = sub_entry;
    }


}
