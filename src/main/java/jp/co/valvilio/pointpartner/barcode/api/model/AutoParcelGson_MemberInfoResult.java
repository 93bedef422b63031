/*
 * Immutable MemberInfoResult implementation whose fields map to the JSON keys named in their
 * SerializedName annotations and which Android can pass through a Parcel. Instances come from the
 * nested Builder or from CREATOR. Builder.build checks that all eleven properties were set before
 * calling the private constructor. CREATOR reads the values back in the order writeToParcel wrote
 * them. The constructor rejects null for every String property, so equals and hashCode can call
 * methods on those fields without null checks.
 */
package jp.co.valvilio.pointpartner.barcode.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_MemberInfoResult extends MemberInfoResult {

  /**
   * Class loader passed to every Parcel.readValue call in the Parcel constructor.
   */
  private static final ClassLoader CL = AutoParcelGson_MemberInfoResult.class.getClassLoader();

  @SerializedName("emailAddress")
  private final String emailAddress;
  @SerializedName("userId")
  private final String userId;
  @SerializedName("name")
  private final String name;
  /**
   * The JSON key is nameKataKana while the field is nameFurigana; the key comes from the
   * annotation string, so that string must match the JSON even if the field is renamed.
   */
  @SerializedName("nameKataKana")
  private final String nameFurigana;
  @SerializedName("birthDay")
  private final String dateOfBirth;
  /**
   * Primitive int under the JSON key sex, so unlike the String fields it cannot be null and the
   * constructor does not check it.
   */
  @SerializedName("sex")
  private final int gender;
  @SerializedName("zip")
  private final String zip;
  @SerializedName("prefecture")
  private final String prefecture;
  @SerializedName("city")
  private final String city;
  @SerializedName("fullAddress")
  private final String fullAddress;
  @SerializedName("tel")
  private final String telephoneNumber;

  /**
   * Checks and assigns in declaration order, so the first null argument decides the message; for
   * example, a null name together with a null city throws "Null name".
   */
  private AutoParcelGson_MemberInfoResult(
      String emailAddress,
      String userId,
      String name,
      String nameFurigana,
      String dateOfBirth,
      int gender,
      String zip,
      String prefecture,
      String city,
      String fullAddress,
      String telephoneNumber) {
    if (emailAddress == null) {
      throw new NullPointerException("Null emailAddress");
    }
    this.emailAddress = emailAddress;
    if (userId == null) {
      throw new NullPointerException("Null userId");
    }
    this.userId = userId;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (nameFurigana == null) {
      throw new NullPointerException("Null nameFurigana");
    }
    this.nameFurigana = nameFurigana;
    if (dateOfBirth == null) {
      throw new NullPointerException("Null dateOfBirth");
    }
    this.dateOfBirth = dateOfBirth;
    this.gender = gender;
    if (zip == null) {
      throw new NullPointerException("Null zip");
    }
    this.zip = zip;
    if (prefecture == null) {
      throw new NullPointerException("Null prefecture");
    }
    this.prefecture = prefecture;
    if (city == null) {
      throw new NullPointerException("Null city");
    }
    this.city = city;
    if (fullAddress == null) {
      throw new NullPointerException("Null fullAddress");
    }
    this.fullAddress = fullAddress;
    if (telephoneNumber == null) {
      throw new NullPointerException("Null telephoneNumber");
    }
    this.telephoneNumber = telephoneNumber;
  }

  /**
   * 会員IDメールアドレス
   */
  @Override
  public String getEmailAddress() {
    return emailAddress;
  }

  /**
   * 会員ID
   */
  @Override
  public String getUserId() {
    return userId;
  }

  /**
   * 名前
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * フリガナ
   */
  @Override
  public String getNameFurigana() {
    return nameFurigana;
  }

  /**
   * 生年月日
   */
  @Override
  public String getDateOfBirth() {
    return dateOfBirth;
  }

  /**
   * 性別
   */
  @Override
  public int getGender() {
    return gender;
  }

  /**
   * 郵便番号
   */
  @Override
  public String getZip() {
    return zip;
  }

  /**
   * 都道府県
   */
  @Override
  public String getPrefecture() {
    return prefecture;
  }

  /**
   * 市区町村
   */
  @Override
  public String getCity() {
    return city;
  }

  /**
   * 住所
   */
  @Override
  public String getFullAddress() {
    return fullAddress;
  }

  /**
   * 電話番号
   */
  @Override
  public String getTelephoneNumber() {
    return telephoneNumber;
  }

  @Override
  public String toString() {
    return "MemberInfoResult{"
        + "emailAddress=" + emailAddress
        + ", userId=" + userId
        + ", name=" + name
        + ", nameFurigana=" + nameFurigana
        + ", dateOfBirth=" + dateOfBirth
        + ", gender=" + gender
        + ", zip=" + zip
        + ", prefecture=" + prefecture
        + ", city=" + city
        + ", fullAddress=" + fullAddress
        + ", telephoneNumber=" + telephoneNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MemberInfoResult, not only this class, and compares through its getters: equals
    // for each String and == for gender.
    if (o instanceof MemberInfoResult) {
      MemberInfoResult that = (MemberInfoResult) o;
      return this.emailAddress.equals(that.getEmailAddress())
           && this.userId.equals(that.getUserId())
           && this.name.equals(that.getName())
           && this.nameFurigana.equals(that.getNameFurigana())
           && this.dateOfBirth.equals(that.getDateOfBirth())
           && this.gender == that.getGender()
           && this.zip.equals(that.getZip())
           && this.prefecture.equals(that.getPrefecture())
           && this.city.equals(that.getCity())
           && this.fullAddress.equals(that.getFullAddress())
           && this.telephoneNumber.equals(that.getTelephoneNumber());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing in the field's hash, with
    // int overflow wrapping silently. For example, h goes 1 to 1000003, and if emailAddress hashed
    // to 5 it would become 1000003 ^ 5 = 1000006. Fields equal under equals therefore give equal
    // hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.emailAddress.hashCode();
    h *= 1000003;
    h ^= this.userId.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.nameFurigana.hashCode();
    h *= 1000003;
    h ^= this.dateOfBirth.hashCode();
    h *= 1000003;
    h ^= this.gender;
    h *= 1000003;
    h ^= this.zip.hashCode();
    h *= 1000003;
    h ^= this.prefecture.hashCode();
    h *= 1000003;
    h ^= this.city.hashCode();
    h *= 1000003;
    h ^= this.fullAddress.hashCode();
    h *= 1000003;
    h ^= this.telephoneNumber.hashCode();
    return h;
  }

  /**
   * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
   */
  public static final Parcelable.Creator<AutoParcelGson_MemberInfoResult> CREATOR = new Parcelable.Creator<AutoParcelGson_MemberInfoResult>() {
    @Override
    public AutoParcelGson_MemberInfoResult createFromParcel(Parcel in) {
      return new AutoParcelGson_MemberInfoResult(in);
    }

    @Override
    public AutoParcelGson_MemberInfoResult[] newArray(int size) {
      return new AutoParcelGson_MemberInfoResult[size];
    }
  };

  /**
   * Reads eleven values in exactly the order writeToParcel writes them; reordering either side
   * alone would put values into the wrong fields or fail a cast. The constructor it delegates to
   * then reapplies the null checks.
   */
  private AutoParcelGson_MemberInfoResult(Parcel in) {
    this(
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (Integer) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL)
    );
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // gender goes through writeValue as a boxed Integer, which is why the Parcel constructor casts
    // that slot to Integer.
    dest.writeValue(emailAddress);
    dest.writeValue(userId);
    dest.writeValue(name);
    dest.writeValue(nameFurigana);
    dest.writeValue(dateOfBirth);
    dest.writeValue(gender);
    dest.writeValue(zip);
    dest.writeValue(prefecture);
    dest.writeValue(city);
    dest.writeValue(fullAddress);
    dest.writeValue(telephoneNumber);
  }

  @Override
  public int describeContents() {
    // Zero because no field holds a file descriptor.
    return 0;
  }

  /**
   * Mutable builder that records which properties were assigned, so a field that was never set can
   * be told apart from one set to null or zero.
   */
  static final class Builder extends MemberInfoResult.Builder {
    private String emailAddress;
    private String userId;
    private String name;
    private String nameFurigana;
    private String dateOfBirth;
    private int gender;
    private String zip;
    private String prefecture;
    private String city;
    private String fullAddress;
    private String telephoneNumber;
    /**
     * Bit i is set once the i-th property has been assigned, with indexes 0 to 10 following the
     * propertyNames order in build.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies a source through the setters, so all eleven bits end up set and build passes its
     * completeness check at once.
     */
    Builder(MemberInfoResult source) {
      emailAddress(source.getEmailAddress());
      userId(source.getUserId());
      name(source.getName());
      nameFurigana(source.getNameFurigana());
      dateOfBirth(source.getDateOfBirth());
      gender(source.getGender());
      zip(source.getZip());
      prefecture(source.getPrefecture());
      city(source.getCity());
      fullAddress(source.getFullAddress());
      telephoneNumber(source.getTelephoneNumber());
    }

    @Override
    public MemberInfoResult.Builder emailAddress(String emailAddress) {
      this.emailAddress = emailAddress;
      set$.set(0);
      return this;
    }

    @Override
    public MemberInfoResult.Builder userId(String userId) {
      this.userId = userId;
      set$.set(1);
      return this;
    }

    @Override
    public MemberInfoResult.Builder name(String name) {
      this.name = name;
      set$.set(2);
      return this;
    }

    @Override
    public MemberInfoResult.Builder nameFurigana(String nameFurigana) {
      this.nameFurigana = nameFurigana;
      set$.set(3);
      return this;
    }

    @Override
    public MemberInfoResult.Builder dateOfBirth(String dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
      set$.set(4);
      return this;
    }

    @Override
    public MemberInfoResult.Builder gender(int gender) {
      this.gender = gender;
      set$.set(5);
      return this;
    }

    @Override
    public MemberInfoResult.Builder zip(String zip) {
      this.zip = zip;
      set$.set(6);
      return this;
    }

    @Override
    public MemberInfoResult.Builder prefecture(String prefecture) {
      this.prefecture = prefecture;
      set$.set(7);
      return this;
    }

    @Override
    public MemberInfoResult.Builder city(String city) {
      this.city = city;
      set$.set(8);
      return this;
    }

    @Override
    public MemberInfoResult.Builder fullAddress(String fullAddress) {
      this.fullAddress = fullAddress;
      set$.set(9);
      return this;
    }

    @Override
    public MemberInfoResult.Builder telephoneNumber(String telephoneNumber) {
      this.telephoneNumber = telephoneNumber;
      set$.set(10);
      return this;
    }

    @Override
    public MemberInfoResult build() {
      // Fewer than eleven set bits means some setter was never called. The loop lists the missing
      // names in index order; for example, if only gender and zip were skipped, the message is
      // "Missing required properties: gender zip".
      if (set$.cardinality() < 11) {
        String[] propertyNames = new String[] {
            "emailAddress",
            "userId",
            "name",
            "nameFurigana",
            "dateOfBirth",
            "gender",
            "zip",
            "prefecture",
            "city",
            "fullAddress",
            "telephoneNumber"
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 11; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reaching here only proves every setter ran; a setter given null still sets its bit, so the
      // constructor may still throw NullPointerException.
      MemberInfoResult result = new AutoParcelGson_MemberInfoResult(
          emailAddress,
          userId,
          name,
          nameFurigana,
          dateOfBirth,
          gender,
          zip,
          prefecture,
          city,
          fullAddress,
          telephoneNumber
          );
      return result;
    }
  }

}
