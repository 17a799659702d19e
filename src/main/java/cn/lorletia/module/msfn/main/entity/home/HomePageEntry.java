/*
 * Holds the quick-entry section: a list of EntryData. It counts as empty when the list is null or
 * has no items, and the list is cut to MAX items when it is read.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageEntry extends HomeBase implements Serializable {
    /**
     * For example, with 13 entries stored, the first read keeps entries 0 to 9.
     */
    private static final int MAX = 10;
    private List<EntryData> sub_entry;

    @Override
    public boolean isEmpty() {
        return sub_entry == null || sub_entry.size() <= 0;
    }

    public List<EntryData> getSub_entry() {
        // 最多保留 MAX 个入口
        if (sub_entry != null && sub_entry.size() > MAX) {
            // Copies the sublist into a new ArrayList and stores it, so the field itself shrinks.
            sub_entry = new ArrayList<>(sub_entry.subList(0, MAX));
        }

        return sub_entry;
    }

    public void setSub_entry(List<EntryData> entryDataList) {
        this.sub_entry = entryDataList;
    }


}
