package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the GetLimitedTimePoint API: the member's limited-time points, one entry per term.
 */
public class GetLimitedTimePointResult {

    @SerializedName("termPointInfo")
    private List<TermPointInfo> termPointInfo;

    public List<TermPointInfo> getTermPointInfo() {
        return termPointInfo;
    }
}
