package cn.lorletia.module.msfn.main.ui.home.scanResult.zxingscanner;

/**
 * 扫码完成的回调
 */
public interface OnScannerCompletionListener {
    /**
     * Called on the main thread with the decoder's result, the same JSON text an album image
     * gives, e.g. {"codeType":"qrCode","code":"..."}.
     */
    void OnScannerCompletion(String result);
}
