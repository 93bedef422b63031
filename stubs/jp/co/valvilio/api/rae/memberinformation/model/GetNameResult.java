// Stand-in for the RAE MemberInformation GetName result (wire names as in VelrizoMemberName).
package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

public class GetNameResult {
    @SerializedName("firstName") String firstName;
    @SerializedName("lastName") String lastName;
    @SerializedName("firstNameKataKana") String firstNameKatakana;
    @SerializedName("lastNameKataKana") String lastNameKatakana;
    @SerializedName("nickName") String nickname;

    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getFirstNameKatakana() { return firstNameKatakana; }
    public String getLastNameKatakana() { return lastNameKatakana; }
    public String getNickname() { return nickname; }
}
