// Stand-in for the RAE member rank types.
package jp.co.valvilio.api.rae.memberinformation.model;

public enum RankType { NONE, REGULAR, SILVER, GOLD, PLATINUM, DIAMOND }
