// Stand-in for the RAE MemberInformation GetRank result: delivered whole to the caller's listener.
package jp.co.valvilio.api.rae.memberinformation.model;

public class GetRankResult {
}
