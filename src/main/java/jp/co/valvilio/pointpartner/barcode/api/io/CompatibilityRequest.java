/*
 * Sends a device compatibility check as a hand-built JSON POST body. The Builder reads the
 * telephony manager and default display metrics from a Context when it is constructed. Its build
 * method then snapshots Build constants, OS version, carrier, display size and density, and the
 * BarcodeClient's credentials and settings into nested AppDetails objects. Gson serializes these,
 * and the resulting string is handed to the request. getBody and getBodyContentType override the
 * base so that this string is sent, and the reply is mapped directly into CompatibilityResponse.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;

import jp.co.valvilio.pointpartner.barcode.utility.BarcodeUtils;

/**
 * The body is a single JSON document, fixed when the request is constructed.
 */
public class CompatibilityRequest extends BarcodeBaseRequest<CompatibilityResponse> {

    /**
     * Declared as the body's Content-Type; getBody encodes with the platform default charset,
     * which on Android is UTF-8.
     */
    private static final String BODY_CONTENT_TYPE = "application/json;charset=utf-8";
    /**
     * JSON produced by Builder.getDeviceCompatibilityPostParameters; it is set once in the
     * constructor and not changed afterwards.
     */
    private String mPostParams;
    /**
     * Fixed deviceType value written into AppDetails.
     */
    private static final String DEVICE_TYPE = "android";

    /**
     * Returns the prebuilt JSON bytes in place of a body built from parameters.
     */
    @Override
    public byte[] getBody() {
        return mPostParams.getBytes();
    }

    /**
     * Private, so requests are created only through Builder.build, which supplies the JSON.
     */
    private CompatibilityRequest(BarcodeClient barcodeClient,
                                 String postparams,
                                 Response.Listener<CompatibilityResponse> compatibilityListener,
                                 Response.ErrorListener errorListener) {

        // Sets the domain and the OAuth2 Authorization header; the access token is also repeated
        // inside the JSON body as access_token.
        super(barcodeClient, compatibilityListener, errorListener);

        // POST, because the JSON travels as the request body.
        setMethod(Method.POST);
        mPostParams = postparams;
        setUrlPath(BarcodeClient.PATH_GET_COMPATIBILITY);
    }

    /**
     * There is no RequestUtils.checkJsonError step here: the raw string is mapped straight into
     * CompatibilityResponse, and malformed JSON throws Gson's parse exception.
     */
    @Override
    public CompatibilityResponse parseResponse(String response) {
        return new Gson().fromJson(response, CompatibilityResponse.class);
    }

    /**
     * Must agree with getBody, since the body is JSON rather than form-encoded.
     */
    @Override
    public String getBodyContentType() {
        return BODY_CONTENT_TYPE;
    }

    /**
     * Collects device data from a Context; one Builder can build any number of requests, each with
     * a fresh clock and the client passed in.
     */
    public static class Builder {
        private Context mContext;
        private static TelephonyManager telephonyManager;
        private DisplayMetrics metrics;

        /**
         * System services and display metrics are fetched here, once per Builder, so a display
         * change after construction is not reflected in later builds.
         */
        public Builder(Context context) {
            mContext = context;
            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            metrics = new DisplayMetrics();
            // getMetrics fills the metrics object in place with the default display's size and
            // density.
            display.getMetrics(metrics);
        }

        /**
         * The JSON is produced now, so its clock and client values are those at build time, not at
         * send time.
         */
        public CompatibilityRequest build(BarcodeClient barcodeClient, Response.Listener<CompatibilityResponse> compatibilityListener,
                                          Response.ErrorListener errorListener) {
            return new CompatibilityRequest(barcodeClient,
                    getDeviceCompatibilityPostParameters(barcodeClient),
                    compatibilityListener, errorListener);
        }

        /**
         * Returns json post parameters for compatibility check.
         *
         * @return json post parameters
         */
        public String getDeviceCompatibilityPostParameters(BarcodeClient barcodeClient) {

            // Build constants describe the hardware and firmware and stay fixed for the life of
            // the process.
            DeviceModelInfo deviceModelInfo = new DeviceModelInfo();
            deviceModelInfo.setBrand(Build.BRAND);
            deviceModelInfo.setManufacturer(Build.MANUFACTURER);
            deviceModelInfo.setDevice(Build.DEVICE);
            deviceModelInfo.setDisplay(Build.DISPLAY);
            deviceModelInfo.setModel(Build.MODEL);
            deviceModelInfo.setProduct(Build.PRODUCT);

            // The release is the user-visible version string, and sdk is the numeric API level
            // from SDK_INT.
            DeviceOSInfo deviceOSInfo = new DeviceOSInfo();
            deviceOSInfo.setRelease(Build.VERSION.RELEASE);
            deviceOSInfo.setSdk(Build.VERSION.SDK_INT);

            DeviceCarrierInfo deviceCarrierInfo = new DeviceCarrierInfo();
            // Operator name and the SIM's MCC+MNC code come from TelephonyManager.
            deviceCarrierInfo.setName(telephonyManager.getNetworkOperatorName());
            deviceCarrierInfo.setMccmnc(telephonyManager.getSimOperator());

            DeviceDisplayInfo deviceDisplayInfo = new DeviceDisplayInfo();
            // Pixel sizes come from the metrics captured in the constructor.
            deviceDisplayInfo.setWidthpx(metrics.widthPixels);
            deviceDisplayInfo.setHeightpx(metrics.heightPixels);
            deviceDisplayInfo.setDensityDpi(metrics.densityDpi);
            // xdpi and ydpi are physical pixels per inch and are sent as JSON floats.
            deviceDisplayInfo.setXdpi(metrics.xdpi);
            deviceDisplayInfo.setYdpi(metrics.ydpi);

            // AppDetails is the JSON root; the four info objects set below become its nested
            // members.
            AppDetails appDetails = new AppDetails();
            // The access token travels in the body here in addition to the Authorization header.
            appDetails.setAccess_token(barcodeClient.getAccessToken());
            appDetails.setAppId(barcodeClient.getAppId());
            appDetails.setAppVer(barcodeClient.getAppVersion());
            appDetails.setAppKey(barcodeClient.getAppKey());
            // isTest carries the client's staging flag.
            appDetails.setIsTest(barcodeClient.getStaging());
            appDetails.setDeviceType(DEVICE_TYPE);
            // Same clock source as BarcodeRequest's client-clock parameter.
            appDetails.setClientClock(BarcodeUtils.getCurrentDateTime());
            appDetails.setClientAppInstallationId(barcodeClient.getAppInstallationId());
            // The SDK version is a hard-coded string literal.
            appDetails.setBarcodeSdkVersion("1.7.1");
            appDetails.setDeviceModelInfo(deviceModelInfo);
            appDetails.setDeviceOSInfo(deviceOSInfo);
            appDetails.setDeviceCarrierInfo(deviceCarrierInfo);
            appDetails.setDeviceDisplayInfo(deviceDisplayInfo);

            // Gson serializes by reflection over the fields, using the @SerializedName keys;
            // fields left null, such as a missing installation id, are omitted from the output by
            // default.
            Gson jsonModelObj = new Gson();
            return jsonModelObj.toJson(appDetails);
        }

        /**
         * Non-static inner class of Builder, so instances exist only alongside a Builder; Gson
         * reads the fields directly, so the private accessors play no part in the JSON.
         */
        public class AppDetails {
            /**
             * The access_token key keeps its underscore while the other keys are camelCase.
             */
            @SerializedName("access_token")
            private String access_token;
            /**
             * An int, so a client built without appVersion sends 0.
             */
            @SerializedName("appVer")
            private int appVer;
            @SerializedName("appId")
            private String appId;
            @SerializedName("deviceType")
            private String deviceType;
            /**
             * Serialized as JSON true or false.
             */
            @SerializedName("isTest")
            private boolean isTest;
            @SerializedName("appKey")
            private String appKey;
            @SerializedName("clientClock")
            private String clientClock;
            /**
             * BarcodeClient.Builder does not require an installation id, so this can be null and
             * then drops out of the JSON.
             */
            @SerializedName("clientAppInstallationId")
            private String clientAppInstallationId;
            @SerializedName("barcodeSdkVersion")
            private String barcodeSdkVersion;

            /**
             * These nested objects become nested JSON objects under these keys.
             */
            @SerializedName("deviceModelInfo")
            private DeviceModelInfo deviceModelInfo;
            @SerializedName("deviceOSInfo")
            private DeviceOSInfo deviceOSInfo;
            @SerializedName("deviceCarrierInfo")
            private DeviceCarrierInfo deviceCarrierInfo;
            @SerializedName("deviceDisplayInfo")
            private DeviceDisplayInfo deviceDisplayInfo;

            /**
             * Private constructor; the enclosing Builder can still call it because private members
             * are visible throughout the top-level class.
             */
            private AppDetails() {}

            private String getAccess_token() {
                return access_token;
            }

            private int getAppVer() {
                return appVer;
            }

            private String getAppId() {
                return appId;
            }

            private String getDeviceType() {
                return deviceType;
            }

            private boolean getIsTest() {
                return isTest;
            }

            private String getAppKey() {
                return appKey;
            }

            private String getClientClock() {
                return clientClock;
            }

            private String getClientAppInstallationId() {
                return clientAppInstallationId;
            }

            private String getBarcodeSdkVersion() {
                return barcodeSdkVersion;
            }

            private DeviceModelInfo getDeviceModelInfo() {
                return deviceModelInfo;
            }

            private DeviceOSInfo getDeviceOSInfo() {
                return deviceOSInfo;
            }

            private DeviceCarrierInfo getDeviceCarrierInfo() {
                return deviceCarrierInfo;
            }

            private DeviceDisplayInfo getDeviceDisplayInfo() {
                return deviceDisplayInfo;
            }

            private void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            private void setAppVer(int appVer) {
                this.appVer = appVer;
            }

            private void setAppId(String appId) {
                this.appId = appId;
            }

            private void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            private void setIsTest(boolean isTest) {
                this.isTest = isTest;
            }

            private void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            private void setClientClock(String clientClock) {
                this.clientClock = clientClock;
            }

            private void setClientAppInstallationId(String clientAppInstallationId) {
                this.clientAppInstallationId = clientAppInstallationId;
            }

            private void setBarcodeSdkVersion(String barcodeSdkVersion) {
                this.barcodeSdkVersion = barcodeSdkVersion;
            }

            private void setDeviceModelInfo(DeviceModelInfo deviceModelInfo) {
                this.deviceModelInfo = deviceModelInfo;
            }

            private void setDeviceOSInfo(DeviceOSInfo deviceOSInfo) {
                this.deviceOSInfo = deviceOSInfo;
            }

            private void setDeviceCarrierInfo(DeviceCarrierInfo deviceCarrierInfo) {
                this.deviceCarrierInfo = deviceCarrierInfo;
            }

            private void setDeviceDisplayInfo(DeviceDisplayInfo deviceDisplayInfo) {
                this.deviceDisplayInfo = deviceDisplayInfo;
            }
        }

        /**
         * Carrier part of the payload: operator name and SIM MCC+MNC string.
         */
        public class DeviceCarrierInfo {
            @SerializedName("name")
            private String name;
            @SerializedName("mccmnc")
            private String mccmnc;

            private DeviceCarrierInfo() {}

            private String getName() {
                return name;
            }

            private void setName(String name) {
                this.name = name;
            }

            private String getMccmnc() {
                return mccmnc;
            }

            private void setMccmnc(String mccmnc) {
                this.mccmnc = mccmnc;
            }

        }

        /**
         * Screen part of the payload: pixel size, density and physical dpi of the default display.
         */
        public class DeviceDisplayInfo {
            @SerializedName("widthpx")
            private int widthpx;
            @SerializedName("heightpx")
            private int heightpx;
            /**
             * densityDpi is the density bucket, while xdpi and ydpi below are measured values.
             */
            @SerializedName("densityDpi")
            private int densityDpi;
            @SerializedName("xdpi")
            private float xdpi;
            @SerializedName("ydpi")
            private float ydpi;

            private DeviceDisplayInfo() {}

            private int getWidthpx() {
                return widthpx;
            }

            private void setWidthpx(int widthpx) {
                this.widthpx = widthpx;
            }

            private int getHeightpx() {
                return heightpx;
            }

            private void setHeightpx(int heightpx) {
                this.heightpx = heightpx;
            }

            private int getDensityDpi() {
                return densityDpi;
            }

            private void setDensityDpi(int densityDpi) {
                this.densityDpi = densityDpi;
            }

            private float getXdpi() {
                return xdpi;
            }

            private void setXdpi(float xdpi) {
                this.xdpi = xdpi;
            }

            private float getYdpi() {
                return ydpi;
            }

            private void setYdpi(float ydpi) {
                this.ydpi = ydpi;
            }

        }

        /**
         * OS part of the payload: release string and numeric API level.
         */
        public class DeviceOSInfo {
            @SerializedName("release")
            private String release;
            /**
             * Numeric API level, serialized as a JSON number.
             */
            @SerializedName("sdk")
            private int sdk;

            private DeviceOSInfo() {}

            private String getRelease() {
                return release;
            }

            private void setRelease(String release) {
                this.release = release;
            }

            private int getSdk() {
                return sdk;
            }

            private void setSdk(int sdk) {
                this.sdk = sdk;
            }

        }

        /**
         * Hardware part of the payload, filled from android.os.Build fields.
         */
        public class DeviceModelInfo {
            @SerializedName("release")
            private String release;
            @SerializedName("sdk")
            private String sdk;
            @SerializedName("brand")
            private String brand;
            @SerializedName("manufacturer")
            private String manufacturer;
            @SerializedName("device")
            private String device;
            @SerializedName("display")
            private String display;
            @SerializedName("model")
            private String model;
            @SerializedName("product")
            private String product;

            private DeviceModelInfo() {}

            private String getRelease() {
                return release;
            }

            private void setRelease(String release) {
                this.release = release;
            }

            private String getSdk() {
                return sdk;
            }

            private void setSdk(String sdk) {
                this.sdk = sdk;
            }

            private String getBrand() {
                return brand;
            }

            private void setBrand(String brand) {
                this.brand = brand;
            }

            private String getManufacturer() {
                return manufacturer;
            }

            private void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            private String getDevice() {
                return device;
            }

            private void setDevice(String device) {
                this.device = device;
            }

            private String getDisplay() {
                return display;
            }

            private void setDisplay(String display) {
                this.display = display;
            }

            private String getModel() {
                return model;
            }

            private void setModel(String model) {
                this.model = model;
            }

            private String getProduct() {
                return product;
            }

            private void setProduct(String product) {
                this.product = product;
            }

        }
    }
}
