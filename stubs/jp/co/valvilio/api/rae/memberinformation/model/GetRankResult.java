// Stand-in for the RAE MemberInformation GetRank result (not served): the member's rank, its next-month
// transition and the criteria towards the target rank, read from the answer's fields of the same names.
// The points screens read it under two sets of names; a name of the second set gives the value of the
// first set's field it stands for (currentPoints = gaugePoints, pointsThreshold = targetPointsThreshold,
// pointsToGo/purchasesToGo = target*Remaining, rankTransition = targetRankTransition, maxRankMonths =
// retainRankMonths, maxRankTransition = nextMonthRankTransition); the maximum rank is DIAMOND.
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GetRankResult implements Parcelable {
    RankType currentRank;
    RankType nextMonthRank;
    RankTransition nextMonthRankTransition;
    RankType targetRank;
    RankTransition targetRankTransition;
    int gaugePoints;
    int gaugePurchases;
    int targetPointsThreshold;
    int targetPointsRemaining;
    boolean targetPointsCleared;
    int targetPurchasesThreshold;
    int targetPurchasesRemaining;
    boolean targetPurchasesCleared;
    boolean card;
    boolean targetCardRequired;
    boolean targetCardCleared;
    boolean allTargetsCleared;
    int retainRankMonths;

    public RankType getCurrentRank() { return currentRank; }
    public RankType getNextMonthRank() { return nextMonthRank; }
    public RankTransition getNextMonthRankTransition() { return nextMonthRankTransition; }
    public RankType getTargetRank() { return targetRank; }
    public RankTransition getTargetRankTransition() { return targetRankTransition; }
    public int getGaugePoints() { return gaugePoints; }
    public int getGaugePurchases() { return gaugePurchases; }
    public int getTargetPointsThreshold() { return targetPointsThreshold; }
    public int getTargetPointsRemaining() { return targetPointsRemaining; }
    public boolean isTargetPointsCleared() { return targetPointsCleared; }
    public int getTargetPurchasesThreshold() { return targetPurchasesThreshold; }
    public int getTargetPurchasesRemaining() { return targetPurchasesRemaining; }
    public boolean isTargetPurchasesCleared() { return targetPurchasesCleared; }
    public boolean hasCard() { return card; }
    public boolean isTargetCardRequired() { return targetCardRequired; }
    public boolean isTargetCardCleared() { return targetCardCleared; }
    public boolean isAllTargetsCleared() { return allTargetsCleared; }
    public int getRetainRankMonths() { return retainRankMonths; }

    public int getCurrentPoints() { return gaugePoints; }
    public int getPointsThreshold() { return targetPointsThreshold; }
    public int getPointsToGo() { return targetPointsRemaining; }
    public int getPurchasesToGo() { return targetPurchasesRemaining; }
    public RankTransition getRankTransition() { return targetRankTransition; }
    public boolean isMaxRank() { return currentRank == RankType.DIAMOND; }
    public int getMaxRankMonths() { return retainRankMonths; }
    public RankTransition getMaxRankTransition() { return nextMonthRankTransition; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GetRankResult> CREATOR = new Creator<GetRankResult>() {
        @Override
        public GetRankResult createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), GetRankResult.class);
        }

        @Override
        public GetRankResult[] newArray(int size) { return new GetRankResult[size]; }
    };
}
