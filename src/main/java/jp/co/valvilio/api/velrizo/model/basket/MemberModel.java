/*
 * Groups a member's data: points, a credit card list with its own registered-card count, a bank
 * account, two card-ownership flags, a profile, easyId and a coupon container. Gson fills each
 * nested model from its key. registCreditCardCount is a separate JSON value and is not derived
 * from the size of creditCardList, so the two can disagree.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 会員。
 */
public class MemberModel implements Serializable, Gsonable {
    /**
     * Version checked when member instances go through Java serialization.
     */
    private static final long serialVersionUID = -6721785022885286630L;
    /** ポイント。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "point")
    protected PointModel point;
    /** クレジットカードリスト。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "creditCardList")
    protected List<CreditCardModel> creditCardList;
    /** 登録済みクレジットカードの数。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "registCreditCardCount")
    protected int registCreditCardCount;
    /** 楽天銀行口座。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "rbankAccount")
    protected RBankAccountModel rbankAccount;
    /** 楽天カードを持っているか。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "hasRakutenCard")
    protected boolean hasRakutenCard;
    /** 楽天KCカードを持っているか。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "hasRakutenKCCard")
    protected boolean hasRakutenKCCard;
    /** 会員プロファイル。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "memberProfile")
    protected MemberProfileModel memberProfile;
    /** easyId。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "easyId")
    protected long easyId;
    /** クーポンコンテナ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "couponContainer")
    protected CouponContainerModel couponContainer;

    /**
     * デフォルトコンストラクター。
     */
    public MemberModel() {
    }

}
