/*
 * Abstract, Parcelable view of a member's six name fields, with the concrete storage supplied by
 * builder(). Each factory copies an API name result through the builder. It fills the one field
 * that result type leaves out with an empty string, so build's required-field checks pass.
 */
package jp.co.valvilio.sdtd.points.model;

import android.os.Parcelable;

import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

public abstract class MemberName implements Parcelable {

    /**
     * The middle name is always set to an empty string here. Any null from the result's getters
     * makes build throw a NullPointerException.
     */
    public static MemberName createFromNameResult(GetNameResult result) {
        return builder()
                .setFirstName(result.getFirstName())
                .setLastName(result.getLastName())
                .setFirstNameKatakana(result.getFirstNameKatakana())
                .setLastNameKatakana(result.getLastNameKatakana())
                .setMiddleName("")
                .setNickname(result.getNickname())
                .build();
    }

    @Deprecated
    public static MemberName createFromGlobalNameResult(jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult result) {
        return builder()
                .setFirstName(result.getFirstName())
                .setLastName(result.getLastName())
                .setFirstNameKatakana(result.getFirstNameKatakana())
                .setLastNameKatakana(result.getLastNameKatakana())
                .setMiddleName(result.getMiddleName())
                .setNickname("")
                .build();
    }

    public abstract String getLastName();
    public abstract String getFirstName();
    public abstract String getLastNameKatakana();
    public abstract String getFirstNameKatakana();
    public abstract String getMiddleName();
    public abstract String getNickname();

    /**
     * Returns a fresh builder on each call; all six setters must be called before build.
     */
    public static Builder builder() {
        return new AutoParcel_MemberName.Builder();
    }

    public static abstract class Builder {
        public abstract Builder setLastName(String lastName);
        public abstract Builder setFirstName(String firstName);
        public abstract Builder setLastNameKatakana(String lastNameKatakana);
        public abstract Builder setFirstNameKatakana(String firstNameKatakana);
        public abstract Builder setMiddleName(String middleName);
        public abstract Builder setNickname(String nickname);
        public abstract MemberName build();
    }

}
