/*
 * Concrete, immutable MemberPoints holding four BigDecimal amounts: fixed, pending, limited-time
 * and cash, each required non-null. The nested Builder tracks set properties in a BitSet. The
 * Parcel constructor reads values back in the order writeToParcel writes them. Both paths end in
 * the field constructor, which rejects nulls. getCash and setCash are backed by the last field,
 * which is the one printed last in toString.
 */
package jp.co.valvilio.sdtd.points.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.BitSet;

final class AutoParcel_MemberPoints extends MemberPoints {

  private final BigDecimal fixedPoints;

  private final BigDecimal pendingPoints;

  private final BigDecimal limitedTimePoints;

  private final BigDecimal rakutenCash;

  private AutoParcel_MemberPoints(Parcel in) {
    // Reads the four amounts in the order writeToParcel writes them: fixed, pending, limited-time,
    // cash. BigDecimal is Serializable, so writeValue stores each through the serializable path
    // and readValue restores it using CLASS_LOADER.
    this(
          (BigDecimal) in.readValue(CLASS_LOADER),
          (BigDecimal) in.readValue(CLASS_LOADER),
          (BigDecimal) in.readValue(CLASS_LOADER),
          (BigDecimal) in.readValue(CLASS_LOADER));
  }

  private AutoParcel_MemberPoints(
      BigDecimal fixedPoints, 
      BigDecimal pendingPoints, 
      BigDecimal limitedTimePoints, 
      BigDecimal rakutenCash) {
    // Zero is a valid amount and only null is rejected. The first null field found names itself in
    // the message.
    if (fixedPoints == null) {
      throw new NullPointerException("Null fixedPoints");
    }
    this.fixedPoints = fixedPoints;
    if (pendingPoints == null) {
      throw new NullPointerException("Null pendingPoints");
    }
    this.pendingPoints = pendingPoints;
    if (limitedTimePoints == null) {
      throw new NullPointerException("Null limitedTimePoints");
    }
    this.limitedTimePoints = limitedTimePoints;
    if (rakutenCash == null) {
      throw new NullPointerException("Null rakutenCash");
    }
    this.rakutenCash = rakutenCash;
  }

  @Override
  public BigDecimal getFixedPoints() {
    return fixedPoints;
  }

  @Override
  public BigDecimal getPendingPoints() {
    return pendingPoints;
  }

  @Override
  public BigDecimal getLimitedTimePoints() {
    return limitedTimePoints;
  }

  @Override
  public BigDecimal getCash() {
    return rakutenCash;
  }

  @Override
  public String toString() {
    return "MemberPoints{"
        + "fixedPoints=" + fixedPoints + ", "
        + "pendingPoints=" + pendingPoints + ", "
        + "limitedTimePoints=" + limitedTimePoints + ", "
        + "rakutenCash=" + rakutenCash
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MemberPoints) {
      MemberPoints that = (MemberPoints) o;
      // Uses BigDecimal.equals, which compares scale as well as value, so an amount of 100 and one
      // of 100.0 are not equal. Amounts from createFromPointResult have scale 0.
      return (this.fixedPoints.equals(that.getFixedPoints()))
           && (this.pendingPoints.equals(that.getPendingPoints()))
           && (this.limitedTimePoints.equals(that.getLimitedTimePoints()))
           && (this.rakutenCash.equals(that.getCash()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same XOR-then-multiply fold as MemberName, in field order. BigDecimal.hashCode also depends
    // on scale, which keeps it in step with the scale-sensitive equals above.
    int h = 1000003;
    h ^= fixedPoints.hashCode();
    h *= 1000003;
    h ^= pendingPoints.hashCode();
    h *= 1000003;
    h ^= limitedTimePoints.hashCode();
    h *= 1000003;
    h ^= rakutenCash.hashCode();
    return h;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(fixedPoints);
    dest.writeValue(pendingPoints);
    dest.writeValue(limitedTimePoints);
    dest.writeValue(rakutenCash);
  }

  private static final ClassLoader CLASS_LOADER = AutoParcel_MemberPoints.class.getClassLoader();

  /**
   * Android finds this by name to rebuild instances from a Parcel, always through the
   * null-checking constructors.
   */
  public static final Parcelable.Creator<AutoParcel_MemberPoints> CREATOR
      = new Parcelable.Creator<AutoParcel_MemberPoints>() {
          @Override
          @SuppressWarnings({"unchecked", "rawtypes"})
          public AutoParcel_MemberPoints createFromParcel(Parcel in) {
            return new AutoParcel_MemberPoints(in);
          }

          @Override
          public AutoParcel_MemberPoints[] newArray(int size) {
            return new AutoParcel_MemberPoints[size];
          }
        };

  static final class Builder extends MemberPoints.Builder {
    private BigDecimal fixedPoints;
    private BigDecimal pendingPoints;
    private BigDecimal limitedTimePoints;
    private BigDecimal rakutenCash;
    /**
     * Bits 0 to 3 follow the propertyNames order in build: fixed, pending, limited-time, cash.
     */
    private final BitSet setProperties = new BitSet();

    @Override
    public MemberPoints build() {
      // A builder given only fixed and pending points has cardinality 2. It fails with a message
      // listing limitedTimePoints and the cash property.
      if (setProperties.cardinality() < 4) {
        String[] propertyNames = {"fixedPoints","pendingPoints","limitedTimePoints","rakutenCash",};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 4; i++) {
          if (!setProperties.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // A setter given null still counts as set, so that null surfaces here as a
      // NullPointerException from the constructor.
      return new AutoParcel_MemberPoints(
          this.fixedPoints,
          this.pendingPoints,
          this.limitedTimePoints,
          this.rakutenCash);
    }

    @Override
    public MemberPoints.Builder setFixedPoints(BigDecimal fixedPoints) {
      this.fixedPoints = fixedPoints;
      setProperties.set(0);
      return this;
    }

    @Override
    public MemberPoints.Builder setPendingPoints(BigDecimal pendingPoints) {
      this.pendingPoints = pendingPoints;
      setProperties.set(1);
      return this;
    }

    @Override
    public MemberPoints.Builder setLimitedTimePoints(BigDecimal limitedTimePoints) {
      this.limitedTimePoints = limitedTimePoints;
      setProperties.set(2);
      return this;
    }

    /**
     * Stores into the cash field that getCash returns; bit 3 marks it as set.
     */
    @Override
    public MemberPoints.Builder setCash(BigDecimal rakutenCash) {
      this.rakutenCash = rakutenCash;
      setProperties.set(3);
      return this;
    }
  }

}
