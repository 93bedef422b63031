// Stand-in for the RAE member rank transition (not served): how the member's rank moves next month.
package jp.co.valvilio.api.rae.memberinformation.model;

public enum RankTransition { RETAINING, ADVANCING }
