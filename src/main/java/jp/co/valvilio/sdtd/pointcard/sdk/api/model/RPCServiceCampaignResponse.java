package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the service campaign list JSON: the campaigns under "data".
 */
public class RPCServiceCampaignResponse {

    @SerializedName("data")
    private DataResponse[] data;

    public DataResponse[] getData() {
        return data;
    }
}
