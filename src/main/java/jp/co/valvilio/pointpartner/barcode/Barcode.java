/*
 * Immutable value holding one cached barcode result: the number, its renewal time in epoch
 * milliseconds (0 when unknown), whether points are usable and the app id it was issued for;
 * EncryptedBarcodeStore writes it out and reads it back.
 */
package jp.co.valvilio.pointpartner.barcode;

/**
 * Simple POJO wrapper that stores the information from an OTB response.
 */
class Barcode {
    private final String mBarcodeNumber;
    private final long mRenewalTime;
    private final boolean mPointsUsable;
    private final String mAppId;

    Barcode(String barcodeNumber, long renewal, boolean pointsUsable, String appId) {
        mBarcodeNumber = barcodeNumber;
        mRenewalTime = renewal;
        mPointsUsable = pointsUsable;
        mAppId = appId;
    }

    String getBarcodeNumber() {
        return mBarcodeNumber;
    }

    long getRenewalTime() {
        return mRenewalTime;
    }

    boolean getPointsUsable() {
        return mPointsUsable;
    }

    String getAppId() {
        return mAppId;
    }
}
