/*
 * Concrete, immutable MemberName holding six strings, all required to be non-null. Values arrive
 * in one of two ways. The nested Builder records in a BitSet which setters were called and refuses
 * to build until all six are. The Parcel constructor reads values back in the order writeToParcel
 * wrote them. Both paths end in the field constructor, which rejects nulls. equals and hashCode
 * use the same six fields, so equal instances hash alike.
 */
package jp.co.valvilio.sdtd.points.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_MemberName extends MemberName {

  private final String lastName;

  private final String firstName;

  private final String lastNameKatakana;

  private final String firstNameKatakana;

  private final String middleName;

  private final String nickname;

  private AutoParcel_MemberName(Parcel in) {
    // Reads the six values in exactly the order writeToParcel writes them: last, first, last
    // katakana, first katakana, middle, nickname. Changing the order on one side only would
    // silently swap fields, and a null read back fails in the constructor below.
    this(
          (String) in.readValue(CLASS_LOADER),
          (String) in.readValue(CLASS_LOADER),
          (String) in.readValue(CLASS_LOADER),
          (String) in.readValue(CLASS_LOADER),
          (String) in.readValue(CLASS_LOADER),
          (String) in.readValue(CLASS_LOADER));
  }

  private AutoParcel_MemberName(
      String lastName, 
      String firstName, 
      String lastNameKatakana, 
      String firstNameKatakana, 
      String middleName, 
      String nickname) {
    // Fields are checked in turn and the first null aborts with its name. Empty strings pass,
    // which is how MemberName's factories fill the field a source result lacks.
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastNameKatakana == null) {
      throw new NullPointerException("Null lastNameKatakana");
    }
    this.lastNameKatakana = lastNameKatakana;
    if (firstNameKatakana == null) {
      throw new NullPointerException("Null firstNameKatakana");
    }
    this.firstNameKatakana = firstNameKatakana;
    if (middleName == null) {
      throw new NullPointerException("Null middleName");
    }
    this.middleName = middleName;
    if (nickname == null) {
      throw new NullPointerException("Null nickname");
    }
    this.nickname = nickname;
  }

  @Override
  public String getLastName() {
    return lastName;
  }

  @Override
  public String getFirstName() {
    return firstName;
  }

  @Override
  public String getLastNameKatakana() {
    return lastNameKatakana;
  }

  @Override
  public String getFirstNameKatakana() {
    return firstNameKatakana;
  }

  @Override
  public String getMiddleName() {
    return middleName;
  }

  @Override
  public String getNickname() {
    return nickname;
  }

  @Override
  public String toString() {
    return "MemberName{"
        + "lastName=" + lastName + ", "
        + "firstName=" + firstName + ", "
        + "lastNameKatakana=" + lastNameKatakana + ", "
        + "firstNameKatakana=" + firstNameKatakana + ", "
        + "middleName=" + middleName + ", "
        + "nickname=" + nickname
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MemberName, not just this class, and compares through its getters. This
    // instance's fields are never null, so these calls cannot throw; a null on the other side just
    // makes the result false.
    if (o instanceof MemberName) {
      MemberName that = (MemberName) o;
      return (this.lastName.equals(that.getLastName()))
           && (this.firstName.equals(that.getFirstName()))
           && (this.lastNameKatakana.equals(that.getLastNameKatakana()))
           && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
           && (this.middleName.equals(that.getMiddleName()))
           && (this.nickname.equals(that.getNickname()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed in, then the total is multiplied by 1000003 before the next
    // field, so field order matters. Swapping first and last name usually changes the hash, and
    // int overflow simply wraps.
    int h = 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastNameKatakana.hashCode();
    h *= 1000003;
    h ^= firstNameKatakana.hashCode();
    h *= 1000003;
    h ^= middleName.hashCode();
    h *= 1000003;
    h ^= nickname.hashCode();
    return h;
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(lastName);
    dest.writeValue(firstName);
    dest.writeValue(lastNameKatakana);
    dest.writeValue(firstNameKatakana);
    dest.writeValue(middleName);
    dest.writeValue(nickname);
  }

  /**
   * Passed to readValue so the Parcel can resolve the types it reads. It is declared before
   * CREATOR, so it is set before any instance is rebuilt.
   */
  private static final ClassLoader CLASS_LOADER = AutoParcel_MemberName.class.getClassLoader();

  /**
   * Android looks this field up by name to rebuild instances from a Parcel. Each rebuild goes
   * through the Parcel constructor and its null checks.
   */
  public static final Parcelable.Creator<AutoParcel_MemberName> CREATOR
      = new Parcelable.Creator<AutoParcel_MemberName>() {
          @Override
          @SuppressWarnings({"unchecked", "rawtypes"})
          public AutoParcel_MemberName createFromParcel(Parcel in) {
            return new AutoParcel_MemberName(in);
          }

          @Override
          public AutoParcel_MemberName[] newArray(int size) {
            return new AutoParcel_MemberName[size];
          }
        };

  static final class Builder extends MemberName.Builder {
    private String lastName;
    private String firstName;
    private String lastNameKatakana;
    private String firstNameKatakana;
    private String middleName;
    private String nickname;
    /**
     * Bit i is set when setter i is called, with indices matching the propertyNames order in
     * build: 0 for lastName through 5 for nickname.
     */
    private final BitSet setProperties = new BitSet();

    @Override
    public MemberName build() {
      // Fewer than six set bits means some setter was never called. After only setLastName and
      // setFirstName, bits 0 and 1 are set and cardinality is 2. The message then reads "Missing
      // required properties: lastNameKatakana firstNameKatakana middleName nickname".
      if (setProperties.cardinality() < 6) {
        String[] propertyNames = {
          "lastName","firstName","lastNameKatakana","firstNameKatakana","middleName","nickname",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 6; i++) {
          if (!setProperties.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }

      // A setter called with null still sets its bit, so the count check passes. That null is
      // caught here instead, as a NullPointerException from the constructor.
      return new AutoParcel_MemberName(
          this.lastName,
          this.firstName,
          this.lastNameKatakana,
          this.firstNameKatakana,
          this.middleName,
          this.nickname);
    }

    @Override
    public MemberName.Builder setLastName(String lastName) {
      // Calling a setter again overwrites the value. Its bit is already set, so the count is
      // unchanged.
      this.lastName = lastName;
      setProperties.set(0);
      return this;
    }

    @Override
    public MemberName.Builder setFirstName(String firstName) {
      this.firstName = firstName;
      setProperties.set(1);
      return this;
    }

    @Override
    public MemberName.Builder setLastNameKatakana(String lastNameKatakana) {
      this.lastNameKatakana = lastNameKatakana;
      setProperties.set(2);
      return this;
    }

    @Override
    public MemberName.Builder setFirstNameKatakana(String firstNameKatakana) {
      this.firstNameKatakana = firstNameKatakana;
      setProperties.set(3);
      return this;
    }

    @Override
    public MemberName.Builder setMiddleName(String middleName) {
      this.middleName = middleName;
      setProperties.set(4);
      return this;
    }

    @Override
    public MemberName.Builder setNickname(String nickname) {
      this.nickname = nickname;
      setProperties.set(5);
      return this;
    }
  }

}
