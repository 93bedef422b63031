/*
 * Value object holding a module's UID, version and tag. It is compared and hashed on all three
 * fields and printed as tag:uid:version.
 */
package jp.co.valvilio.sdtd.versiontracker;

/**
 * Simple POJO class for app module version info.
 */
class AppModuleInfo {

    /**
     * Application UID.
     */
    private String mUid;

    /**
     * Application version.
     */
    private String mVersion;

    /**
     * Application tag.
     */
    private String mTag;

    AppModuleInfo(String uid, String version, String tag) {
        mUid = uid;
        mVersion = version;
        mTag = tag;
    }

    public String getUid() {
        return mUid;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppModuleInfo that = (AppModuleInfo) o;

        // All three fields must be non-null, since a null field throws NullPointerException here
        // and in hashCode.
        return mUid.equals(that.mUid) && mVersion.equals(that.mVersion) && mTag.equals(that.mTag);
    }

    @Override
    public int hashCode() {
        int result = mUid.hashCode();
        result = 31 * result + mVersion.hashCode();
        result = 31 * result + mTag.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // This string is the SharedPreferences key used by VersionTrackerImpl. For example, tag
        // "t", uid "u1" and version "2.0" give "t:u1:2.0", so changing the format would make every
        // module count as untracked again.
        return getTag()+":"+getUid()+":"+getVersion();
    }
}
