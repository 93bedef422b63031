// Stand-in for the RAE GlobalMemberInformation GetName result (the fields GMGetNameResult holds).
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import com.google.gson.annotations.SerializedName;

public class GetNameResult {
    String firstName;
    String middleName;
    String lastName;
    @SerializedName("firstNameKana") String firstNameKatakana;
    @SerializedName("lastNameKana") String lastNameKatakana;

    public String getFirstName() { return firstName; }
    public String getMiddleName() { return middleName; }
    public String getLastName() { return lastName; }
    public String getFirstNameKatakana() { return firstNameKatakana; }
    public String getLastNameKatakana() { return lastNameKatakana; }
}
