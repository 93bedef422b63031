package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo_API Item_Search Event icon setting data.
 */
public class VelrizoEventIconContentSetting implements Parcelable, Gsonable {

    /** The event text in the item event icon. */
    @SerializedName("text")
    private String text;

    /** Background colour of the event icon. */
    @SerializedName("background_color")
    private String backgroundColor;

    /** Text colour of the event icon. */
    @SerializedName("text_color")
    private String textColor;

    /**
     * Default constructor.
     */
    public VelrizoEventIconContentSetting() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    @SuppressWarnings("SyntheticAccessor")
    VelrizoEventIconContentSetting(Parcel inval) {

        // Package-private and used by CREATOR. Keys must match writeToParcel.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.text = extras.getString("text");
        // JSON and Bundle keys use underscores, unlike the field names.
        this.backgroundColor = extras.getString("background_color");
        this.textColor = extras.getString("text_color");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two settings are equal only when all three strings match. The order of the comparisons
        // does not change the result.
        boolean result = true;

        if (this == o) {
            // Check if it is the same instance
            result = true;
        } else if (!(o instanceof VelrizoEventIconContentSetting)) {
            // Check if type is equivalent
            result = false;
        } else {
            VelrizoEventIconContentSetting setting = (VelrizoEventIconContentSetting) o;

            // Each field is compared null-safely, so text, backgroundColor and textColor
            // may be null.
            if (!TextUtils.equals(backgroundColor, setting.backgroundColor)) {
                result = false;
            } else if (!TextUtils.equals(text, setting.text)) {
                result = false;
            } else if (!TextUtils.equals(textColor, setting.textColor)) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal objects get equal hashes.
        // Example: field hashes 1, 2 and 3 give (1*31 + 2)*31 + 3 = 1026.
        int result = text == null ? 0 : text.hashCode();
        result = 31 * result + (backgroundColor == null ? 0 : backgroundColor.hashCode());
        result = 31 * result + (textColor == null ? 0 : textColor.hashCode());

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outval, int flags) {

        final Bundle extras = new Bundle();

        extras.putString("text", this.text);
        extras.putString("background_color", this.backgroundColor);
        extras.putString("text_color", this.textColor);

        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoEventIconContentSetting> CREATOR =
            new Creator<VelrizoEventIconContentSetting>() {

                @Override
                public VelrizoEventIconContentSetting createFromParcel(
                        Parcel inval) {

                    return new VelrizoEventIconContentSetting(inval);
                }

                @Override
                public VelrizoEventIconContentSetting[] newArray(int size) {

                    return new VelrizoEventIconContentSetting[size];
                }
            };
}
