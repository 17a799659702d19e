/*
 * Delivers a ScannerInfo from a scan on success, or a message string on failure.
 */
package cn.lorletia.module.msfn.main.module.callback.scan;

import cn.lorletia.module.msfn.main.entity.ScannerInfo;

public interface ScanInfoCallback {
    void onScanInfoSuc(ScannerInfo scannerInfo);
    void onScantInfoFail(String msg);
}
