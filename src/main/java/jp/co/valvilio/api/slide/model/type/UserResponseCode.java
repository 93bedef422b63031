package jp.co.valvilio.api.slide.model.type;

/**
 * Type of user's response code
 */
public enum UserResponseCode {
    /** Undefined type */
    UNKNOWN(false, -1, "", ""),
    /** Verification success */
    VERIFY_REQ_SUCCESS(true, 1000, "Success", "指定された番号にSMSで認証番号を送信しました。"),
    /** Phone number already exists */
    VERIFY_REQ_PHONENUM_ALREADY(false, 1001,
            "Phone Number Already Exists", "入力された電話番号は、既に登録されています。"),
    /** Verification request error, out of limit */
    VERIFY_REQ_OVER_LIMIT(false, 1002, "Request Over The Limit",
            "認証番号の発行回数が上限を超えました。お手数ですが、翌日以降に再度お試しください。"),
    /** Errors on user verification */
    VERIFY_REQ_ERROR(false, 1099, "Wrong Parameter", "入力された番号では登録できません。"),

    /** PIN verification success */
    PINCHECK_SUCCESS(true, 1100, "Success", "認証番号を確認しました。"),
    /** Check fail */
    PINCHECK_CHECK_FAIL(false, 1101, "Check Failure", "認証番号が正しくありません。"),
    /** PIN verification error, out of limit */
    PINCHECK_OVER_LIMIT(false, 1102, "Request Over The Limit",
            "認証番号の入力誤り回数が上限を超えました。お手数ですが、電話番号認証からやり直してください。"),
    /** Check errors */
    PINCHECK_ERROR(false, 1199, "Wrong Parameter", "認証番号が正しくありません。"),

    /** Registration success */
    REGISTER_SUCCESS(true, 1200, "Success", "登録完了しました。"),
    /** Registration error */
    REGISTER_ERROR(false, 1299, "Wrong Parameter", "登録エラーが発生しました。"),

    /** Update user info success */
    ACCOUNT_UPDATE_SUCCESS(true, 1300, "Success", "更新完了しました。"),
    /** Error when updating user info */
    ACCOUNT_UPDATE_ERROR(false, 1399, "Wrong Parameter", "更新エラーが発生しました。"),

    /** Code applied successfully */
    PRMCODE_USE_SUCCESS(true, 2000, "Success", "{points}ポイント獲得しました！"),
    /** Code is not found */
    PRMCODE_NOT_FOUND(false, 2001, "Code Is Not Found", "利用できないコードです。"),
    /** The promotion code has been already used */
    PRMCODE_USED_ALREADY(false, 2002, "Already Been Applied",
            "既に適用済のプロモーションコードです。"),
    /** The user has been invited */
    PRMCODE_INVITED_ALREADY(false, 2003, "Already Invited",
            "すでに招待用コードを利用済みです。"),
    /** Promotion code expired */
    PRMCODE_EXPIRED(false, 2004, "Expired", "プロモーションコードの有効期間が終了しています。"),
    /** Apply the promotion code out of limit */
    PRMCODE_OVER_LIMIT(false, 2005, "Upper Limit Exceeded",
            "プロモーションコードの適用数上限を超過しています。"),
    /** One cannot apply code to invite himself */
    PRMCODE_CANNOT_INVITE_YOURSELF(false, 2006, "Inviter And Invitee Are Same",
            "自分自身を招待することはできません。"),
    /** Using code error */
    RPMCODE_ERROR(false, 2099, "Wrong Parameter", "コードを利用できません。");

    /**
     * A per-constant success flag read through getStatus. It is set by hand on each constant, not
     * derived from the code number.
     */
    private final boolean status;
    /**
     * Codes group by operation: 10xx verification request, 11xx PIN check, 12xx registration, 13xx
     * account update, 20xx promotion code. In each group, xx99 is the wrong-parameter error.
     */
    private final int code;
    private final String codeStatus;
    /**
     * User-facing text. The 2000 message holds a literal {points} placeholder that nothing here
     * replaces.
     */
    private final String message;

    private UserResponseCode(boolean status, int code, String codeStatus, String message) {
        this.status = status;
        this.code = code;
        this.codeStatus = codeStatus;
        this.message = message;
    }

    /**
     * Get user response code by value. If no corresponding code is found, it returns UNKNOWN.
     * 
     * @param value Original value
     * @return UserResponseCode type
     */
    public static UserResponseCode of(int value) {
        // Codes must stay unique. -1 and unlisted codes give UNKNOWN, whose status is false and
        // whose strings are empty.
        for (UserResponseCode userRsCode : UserResponseCode.values()) {
            if (userRsCode.code == value) {
                return userRsCode;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }
}
