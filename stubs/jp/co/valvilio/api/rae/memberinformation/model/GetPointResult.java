// Stand-in for the RAE MemberInformation GetPoint result (wire names as in VelrizoMemberPoints).
package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

public class GetPointResult {
    @SerializedName("fixedPoint") int fixedPoints;
    @SerializedName("temporaryPoint") int pendingPoints;
    @SerializedName("limitedPoint") int limitedTimePoints;
    @SerializedName("cash") int cash;

    public int getFixedPoints() { return fixedPoints; }
    public int getPendingPoints() { return pendingPoints; }
    public int getLimitedTimePoints() { return limitedTimePoints; }
    public int getCash() { return cash; }
}
