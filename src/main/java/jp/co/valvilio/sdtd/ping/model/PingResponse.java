/*
 * A ping server reply that Gson fills from short JSON keys and that moves between Android
 * components as a Parcelable. The status code and local id are transient, so Gson skips them and
 * they are set only through their setters, yet both still travel in the parcel. writeToParcel and
 * the Parcel constructor pack and unpack every field through one Bundle keyed by field name.
 * validateParameters then checks that the fields present suit the current status code.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import com.valvilio.tech.mobile.ping.PingStatusCode;

@SuppressWarnings("unused")
public class PingResponse implements Parcelable {

    private static final String TAG = PingResponse.class.getSimpleName();

    public static final Parcelable.Creator<PingResponse> CREATOR = new Parcelable.Creator<PingResponse>() {
        public PingResponse createFromParcel(Parcel in) {
            return new PingResponse(in);
        }

        public PingResponse[] newArray(int size) {
            return new PingResponse[size];
        }
    };

    /**
     * Local id, excluded from JSON by transient but kept across parcelling through the Bundle.
     */
    private transient int mId;

    /**
     * An id which identifies this ping in the Ping Server.
     */
    @SerializedName("ping_id")
    String mPingId;

    /**
     * Signature for verifying whether this response came from Ping server.
     */
    @SerializedName("s")
    String mSignature;

    /**
     * Link meant for user.
     */
    @SerializedName("l")
    String mLink;

    /**
     * Message meant for the user.
     */
    @SerializedName("m")
    String mMessage;

    /**
     * Message meant for AILAS.
     */
    @SerializedName("r")
    String mABResponse;

    /**
     * A place to store arbitrary data.
     */
    @SerializedName("d")
    String mData;

    /**
     * Shows whether the response came from cache or not.
     */
    @SerializedName("cache_status")
    boolean mCacheStatus;

    /**
     * Status code from AILAS.
     */
    private transient PingStatusCode mStatusCode = PingStatusCode.UNKNOWN;

    /**
     * Reads the single Bundle written by writeToParcel; the class loader is passed so the
     * serialized PingStatusCode can be resolved when the Bundle is unpacked. A key renamed on one
     * side only leaves that field null, false or 0.
     */
    public PingResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mPingId = bundle.getString("mPingId");
        this.mSignature = bundle.getString("mSignature");
        this.mLink = bundle.getString("mLink");
        this.mMessage = bundle.getString("mMessage");
        this.mABResponse = bundle.getString("mABResponse");
        this.mData = bundle.getString("mData");
        this.mCacheStatus = bundle.getBoolean("mCacheStatus");
        this.mId = bundle.getInt("mId");
        this.mStatusCode = (PingStatusCode) bundle.getSerializable("mStatusCode");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("mPingId", mPingId);
        bundle.putString("mSignature", mSignature);
        bundle.putString("mLink", mLink);
        bundle.putString("mMessage", mMessage);
        bundle.putString("mABResponse", mABResponse);
        bundle.putString("mData", mData);
        bundle.putBoolean("mCacheStatus", mCacheStatus);
        bundle.putInt("mId", mId);
        bundle.putSerializable("mStatusCode", mStatusCode);

        out.writeBundle(bundle);
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public String getPingId() { return mPingId; }

    /**
     * Converts the raw integer through PingStatusCode.parse and delegates to the enum overload.
     */
    @Deprecated
    public void setStatusCode(int statusCode) {
        setStatusCode(PingStatusCode.parse(statusCode));
    }

    public void setStatusCode(PingStatusCode statusCode) {
        mStatusCode = statusCode;
    }

    public PingStatusCode getStatusCode() {
        return mStatusCode;
    }

    /**
     * @return AILAS response.
     */
    public String getResponse() {
        return mABResponse;
    }

    /**
     * @return Message from AILAS.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @return Signature of the response.
     */
    public String getSignature() {
        return mSignature;
    }

    /**
     * @return Informative link for the user.
     */
    public String getLink() {
        return mLink;
    }

    /**
     * @return Arbitrary data for the client.
     */
    public String getData() {
        return mData;
    }

    public boolean getCacheStatus() { return mCacheStatus; }

    @Override
    public String toString() {
        // Prints only the status code, not the message, link or other fields.
        return mStatusCode.toString();
    }

    /**
     * True for null and for a zero-length string; a string of spaces counts as present.
     */
    public boolean emptyOrNull(String s) {
        return s == null ? true : s.isEmpty();
    }

    /**
     * Parameter validator for each Status code.
     */
    public boolean validateParameters() {
        // Each status code lists fields that must be null or empty, and two codes also require a
        // message; a mismatch logs an error and returns false. For example, ACCESS_GRANTED with
        // mLink set fails, while ACCESS_DENIED with only a message set passes. Codes without a
        // case fall to default and pass.
        switch (mStatusCode) {
            // UNKNOWN always fails, whatever the fields hold.
            case UNKNOWN:
            {
                Log.e("RPing", "Cannot create response for UNKNOWN");
                return false;
            }
            case ACCESS_DENIED: {
                if (emptyOrNull(mABResponse) && emptyOrNull(mData))
                    return true;

                Log.e("RPing", "Invalid data for ACCESS_DENIED");
                return false;
            }
            case ACCESS_GRANTED: {
                if (emptyOrNull(mLink) && emptyOrNull(mMessage))
                    return true;

                Log.e("RPing", "Invalid data for ACCESS_GRANTED");
                return false;
            }
            case APPLICATION_TOO_OLD:
            {
                if (emptyOrNull(mLink) && emptyOrNull(mABResponse) && emptyOrNull(mData))
                    return true;
                Log.e("RPing", "Invalid data for APPLICATION_TOO_OLD");
                return false;
            }
            case CUSTOM_PROMPT:
            {
                // Only a null message fails here; an empty string still passes because emptyOrNull
                // is not used.
                if (mMessage != null) return true;

                Log.e("RPing", "Invalid data for CUSTOM_PROMPT");
                return false;
            }
            case SERVICE_LEVEL:
            {
                if (emptyOrNull(mMessage) && emptyOrNull(mLink) && emptyOrNull(mData))
                    return true;

                Log.e("RPing", "Invalid data for SERVICE_LEVEL");
                return false;
            }
            case SERVICE_CLOSED:
            {
                // Needs a non-null message, possibly empty, and no response or data; the link is
                // not checked.
                if (mMessage != null &&
                        emptyOrNull(mABResponse) &&
                        emptyOrNull(mData))
                    return true;

                Log.e("RPing", "Invalid data for SERVICE_CLOSED");
                return false;
            }
            case SERVERS_DOWN:
            {
                if (emptyOrNull(mLink) &&
                        emptyOrNull(mABResponse) &&
                        emptyOrNull(mData))
                    return true;

                Log.e("RPing", "Invalid data for SERVERS_DOWN");
                return false;
            }
            case SERVERS_OVERLOADED:
            {
                // Only the link is restricted; message, response and data may hold anything.
                if (emptyOrNull(mLink)) return true;

                Log.e("RPing", "Invalid data for SERVERS_OVERLOADED");
                return false;
            }
            case UNDER_MAINTENANCE:
            {
                if (emptyOrNull(mLink) &&
                        emptyOrNull(mABResponse) &&
                        emptyOrNull(mData))
                    return true;

                Log.e("RPing", "Invalid data for UNDER_MAINTENANCE");
                return false;
            }
            default:
            {
                // Any status without its own case leaves the switch and is accepted below.
                break;
            }
        }

        return true;
    }

    @Deprecated
    public boolean validateSignature(int challengeId)
    {
        return true;
    }
}
