/*
 * Delivers consultation history: success receives the whole YYResponseData wrapper around the
 * list, not just the list, while failure carries nothing.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

import cn.lorletia.module.msfn.main.entity.returns.ConsultHistory;
import cn.lorletia.module.msfn.network.YYResponseData;

import java.util.List;

public interface ConsultHistoryCallback {
    void onConsultHistorySuc(YYResponseData<List<ConsultHistory>> response);

    void onConsultHistoryFail();
}
