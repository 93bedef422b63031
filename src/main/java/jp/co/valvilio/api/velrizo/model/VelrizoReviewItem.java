/*
 * Represents one user review. Gson fills it from JSON, and it is parcelled as a single Bundle
 * holding its strings, its numeric scores and three nested lists of parcelable detail and media
 * objects. writeToParcel and the Parcel constructor must agree on every key, including the list
 * keys "images" and "videos", which differ from the field names. The setters let callers attach
 * the nested lists after parsing.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoReviewItem implements Parcelable, Gsonable {

    /**
     * Describes timestamps with a literal T between the date and a seconds-precision time, and no
     * zone field. Locale.ENGLISH fixes the symbols used, whatever the device locale.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    @SerializedName("nickname") private String nickname;
    /**
     * These are boxed so Gson can leave them null when the JSON omits them. After unparceling
     * buyFlag and judgementScore are always non-null, 0 for an absent key; a null userEvaluation
     * stays null.
     */
    @SerializedName("buyflag") private Integer buyFlag;
    @SerializedName("judgement_score") private Integer judgementScore;
    @SerializedName("user_evaluation") private Double userEvaluation;
    @SerializedName("age") private String age;
    @SerializedName("sex") private String sex;
    @SerializedName("usage") private String usage;
    @SerializedName("object") private String object;
    @SerializedName("frequency") private String frequency;
    @SerializedName("review") private String review;
    @SerializedName("theme") private String theme;
    @SerializedName("body") private String body;
    @SerializedName("regtime") private String registeredTime;
    @SerializedName("SKIPTHIS_revDetails") private List<VelrizoReviewDetail> reviewDetails;
    @SerializedName("SKIPTHIS_revImages") private List<VelrizoReviewMedia> reviewImages;
    @SerializedName("SKIPTHIS_revVideos") private List<VelrizoReviewMedia> reviewVideos;

    public VelrizoReviewItem() { }

    /**
     * The nested lists come back as ArrayLists of VelrizoReviewDetail and VelrizoReviewMedia. The
     * class loader passed to readBundle lets the Bundle find those classes.
     */
    public VelrizoReviewItem(final Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        nickname = bundle.getString("nickname");
        // getInt returns 0 when the key is absent, and autoboxing makes these fields non-null
        // Integers.
        buyFlag = bundle.getInt("buyFlag");
        judgementScore = bundle.getInt("judgementScore");
        userEvaluation = bundle.containsKey("userEvaluation")
                ? bundle.getDouble("userEvaluation") : null;
        age = bundle.getString("age");
        sex = bundle.getString("sex");
        usage = bundle.getString("usage");
        object = bundle.getString("object");
        frequency = bundle.getString("frequency");
        review = bundle.getString("review");
        theme = bundle.getString("theme");
        body = bundle.getString("body");
        registeredTime = bundle.getString("registeredTime");
        // Each list comes back as an ArrayList, or as null when its key is missing or was written
        // as null.
        reviewDetails = bundle.getParcelableArrayList("reviewDetails");
        // The list keys are "images" and "videos", not the field names, and they must match
        // writeToParcel.
        reviewImages = bundle.getParcelableArrayList("images");
        reviewVideos = bundle.getParcelableArrayList("videos");
    }

    /**
     * Lists passed to these setters must be ArrayLists or null, because writeToParcel casts each
     * list to ArrayList.
     */
    public void setReviewImages(final List<VelrizoReviewMedia> reviewImages) {
        this.reviewImages = reviewImages;
    }

    public void setReviewDetails(final List<VelrizoReviewDetail> reviewDetails) {
        this.reviewDetails = reviewDetails;
    }

    public void setReviewVideos(final List<VelrizoReviewMedia> reviewVideos) {
        this.reviewVideos = reviewVideos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        // A null flag or score is written as 0, so after a round trip it can no longer be told
        // apart from a real 0.
        bundle.putInt("buyFlag", buyFlag != null ? buyFlag : 0);
        bundle.putInt("judgementScore", judgementScore != null ? judgementScore : 0);
        if (userEvaluation != null) {
            bundle.putDouble("userEvaluation", userEvaluation);
        }
        bundle.putString("age", age);
        bundle.putString("sex", sex);
        bundle.putString("usage", usage);
        bundle.putString("object", object);
        bundle.putString("frequency", frequency);
        bundle.putString("review", review);
        bundle.putString("theme", theme);
        // registeredTime is put before body; the order is irrelevant because the Bundle is keyed.
        bundle.putString("registeredTime", registeredTime);
        bundle.putString("body", body);
        // The cast needs each list to be an ArrayList or null. Gson builds List fields as
        // ArrayList by default.
        bundle.putParcelableArrayList("reviewDetails", (ArrayList<? extends Parcelable>) reviewDetails);
        bundle.putParcelableArrayList("images", (ArrayList<? extends Parcelable>) reviewImages);
        bundle.putParcelableArrayList("videos", (ArrayList<? extends Parcelable>) reviewVideos);
        dest.writeBundle(bundle);
    }

    /**
     * Used by Android to rebuild reviews, including inside any Bundle that holds a list of them.
     */
    public static final Creator<VelrizoReviewItem> CREATOR = new Creator<VelrizoReviewItem>() {
        @Override
        public VelrizoReviewItem createFromParcel(final Parcel in) {
            return new VelrizoReviewItem(in);
        }

        @Override
        public VelrizoReviewItem[] newArray(final int size) {
            return new VelrizoReviewItem[size];
        }
    };

}
