package jp.co.valvilio.sdtd.pointcard.sdk.utility;

/**
 * Told when the barcode screen opened by RPCManager.validateAndOpenBarcodeScreen closes.
 */
public interface RPCListener {
    /**
     * @param closeWasCalled true when the screen was closed by its close action
     */
    void onBarcodeScreenClosed(boolean closeWasCalled);
}
