/*
 * A plain data holder that pairs a time string with a list of BrowseTraceBaseInfo items. The
 * setters store the given references with no checks.
 */
package cn.lorletia.module.msfn.main.entity;

import java.util.List;

public class BrowseTraceInfo {
    private String time;
    private List<BrowseTraceBaseInfo> voList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<BrowseTraceBaseInfo> getVoList() {
        return voList;
    }

    public void setVoList(List<BrowseTraceBaseInfo> voList) {
        this.voList = voList;
    }
}
