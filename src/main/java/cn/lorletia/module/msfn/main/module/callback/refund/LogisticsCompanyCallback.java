/*
 * Delivers logistics companies as a List on success; on failure only a message arrives, with no
 * partial list.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

import cn.lorletia.module.msfn.main.entity.returns.LogisticsCompany;

import java.util.List;

public interface LogisticsCompanyCallback {
    void onLogisticsCompanySuc(List<LogisticsCompany> list);

    void onLogisticsCompanyFail(String message);
}
