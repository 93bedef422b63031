/*
 * Holds one app's name, package, icon URL, description and update time as Gson reads them. The
 * string fields start as empty strings, so a missing key gives "" rather than null. A missing
 * update time stays null.
 */
package jp.co.valvilio.api.r360.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * An app of the cross-promotion list.
 */
public class R3App {

    @SerializedName("name") String name = "";
    @SerializedName("packageName") String packageName = "";
    @SerializedName("icon") String iconUrl = "";
    @SerializedName("description") String description = "";
    @SerializedName("updatedAt") Date updatedAt;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
