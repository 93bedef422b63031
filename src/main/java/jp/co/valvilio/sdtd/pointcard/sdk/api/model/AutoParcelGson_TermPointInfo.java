/*
 * Immutable pair of a point count and a term end string that is read from JSON under the keys
 * given in SerializedName and carried between Android components as a Parcel. Instances come
 * either from the Builder, which refuses to build until both properties have been set, or from
 * CREATOR, which reads the two values back in the order writeToParcel wrote them. Equality and
 * hashing use both fields and accept any TermPointInfo, not only this class.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

public final class AutoParcelGson_TermPointInfo extends TermPointInfo {

  /**
   * Android looks this static field up by name to rebuild instances from a Parcel; newArray
   * supplies typed arrays of the requested size.
   */
  public static final Creator<AutoParcelGson_TermPointInfo> CREATOR =
      new Creator<AutoParcelGson_TermPointInfo>() {
    @Override
    public AutoParcelGson_TermPointInfo createFromParcel(Parcel in) {
      return new AutoParcelGson_TermPointInfo(in);
    }

    @Override
    public AutoParcelGson_TermPointInfo[] newArray(int size) {
      return new AutoParcelGson_TermPointInfo[size];
    }
  };

  @SerializedName("termPoint")
  private final int termPoint;

  @SerializedName("termEnd")
  private final String termEnd;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    // Values are compared through the getters, so an instance of another TermPointInfo subclass
    // with the same point and end is equal; termEnd cannot be null here because the constructor
    // rejects null.
    if (obj instanceof TermPointInfo) {
      TermPointInfo that = (TermPointInfo) obj;
      return (this.termPoint == that.getTermPoint())
           && (this.termEnd.equals(that.getTermEnd()));
    }

    return false;
  }

  @Override
  public String getTermEnd() {
    return termEnd;
  }

  @Override
  public int getTermPoint() {
    return termPoint;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each field in turn multiplies by 1000003 and XORs in that field's hash,
    // so both fields and their order shape the result, matching the fields equals compares.
    int hash = 1;
    hash *= 1000003;
    hash ^= termPoint;
    hash *= 1000003;
    hash ^= termEnd.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "TermPointInfo{"
        + "termPoint=" + termPoint + ", "
        + "termEnd=" + termEnd
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the Parcel constructor, which reads termPoint first and then
    // termEnd; writeValue boxes the int, and the reader casts it back to Integer.
    dest.writeValue(termPoint);
    dest.writeValue(termEnd);
  }

  private static final ClassLoader CLASS_LOADER = AutoParcelGson_TermPointInfo.class.getClassLoader();

  private AutoParcelGson_TermPointInfo(
      int termPoint,
      String termEnd) {
    this.termPoint = termPoint;
    // The Builder marks termEnd as set even when termEnd(null) was called, so a null end first
    // fails here, at build time, with NullPointerException.
    if (termEnd == null) {
      throw new NullPointerException("Null termEnd");
    }
    this.termEnd = termEnd;
  }

  private AutoParcelGson_TermPointInfo(Parcel in) {
    this(
        (Integer) in.readValue(CLASS_LOADER),
        (String) in.readValue(CLASS_LOADER));
  }

  public static final class Builder extends TermPointInfo.Builder {

    private int termPoint;
    private String termEnd;
    /**
     * Bit 0 records termPoint and bit 1 records termEnd; a flag is needed because an unset int
     * still reads as 0.
     */
    private final BitSet set$ = new BitSet();

    public Builder() {
    }

    /**
     * Populates all builder properties from the provided value.
     */
    public Builder(TermPointInfo source) {
      termPoint(source.getTermPoint());
      termEnd(source.getTermEnd());
    }

    @Override
    public TermPointInfo.Builder termPoint(int termPoint) {
      this.termPoint = termPoint;
      set$.set(0);
      return this;
    }

    @Override
    public TermPointInfo.Builder termEnd(String termEnd) {
      this.termEnd = termEnd;
      set$.set(1);
      return this;
    }

    @Override
    public TermPointInfo build() {
      // With only termEnd set, the cardinality is 1, the loop finds bit 0 clear, and the message
      // becomes "Missing required properties: termPoint".
      if (set$.cardinality() < 2) {
        String[] propNames = {
            "termPoint",
            "termEnd"
        };

        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 2; i++) {
          if (!set$.get(i)) {
            missing.append(' ');
            missing.append(propNames[i]);
          }
        }

        throw new IllegalStateException("Missing required properties:" + missing);
      }

      return new AutoParcelGson_TermPointInfo(
          termPoint,
          termEnd);
    }
  }

}
