/*
 * Keeps an on-device history of app versions and compares dotted version names with the built-in
 * 3.11.1. checkVersion loads the serialized list from a private file, appends the current version
 * when the last entry is older, and writes the whole list back. compareApiVersion checks the build
 * against a server-supplied version. All file access uses the context from the latest getInstance
 * call, so getInstance must be called first.
 */
package jp.co.valvilio.cytevan.android.model.data;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.VersionApiBean;
import jp.co.valvilio.cytevan.android.model.bean.VersionLocalBean;

/**
 * Check the app version.
 */
public class VersionManager {

    private static final VersionManager instance = new VersionManager();
    private static Context mContext = null;

    /**
     * Constructor.
     */
    private VersionManager() {
    }

    public static VersionManager getInstance(Context context) {

        // Each call replaces the static context for all later calls on the shared instance.
        mContext = context;
        return instance;
    }

    /********************************************************************************************
     * Private
     ********************************************************************************************/

    /**
     * Save the version data list.
     */
    private synchronized void saveVersionList(ArrayList<VersionLocalBean> versionList) {

        // Overwrites the file with the full list each time. Write failures are reported to
        // Crashlytics and otherwise ignored, so the caller gets no signal.
        try (FileOutputStream outputStream = mContext.openFileOutput(mContext.getString(R.string.key_version), Context.MODE_PRIVATE);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream)) {
            objectOutputStream.writeObject(versionList);
        } catch (FileNotFoundException ex) {
            Crashlytics.a(ex);
        } catch (IOException ex) {
            Crashlytics.a(ex);
        }
    }

    /**
     * Create local version data.
     */
    private VersionLocalBean createLocalVersion() {

        VersionLocalBean localVersionBean = new VersionLocalBean();
        localVersionBean.versionCode = 223;
        localVersionBean.versionName = "3.11.1";
        localVersionBean.saveDate = Calendar.getInstance().getTimeInMillis();

        return localVersionBean;
    }

    /**
     * Load version data list.
     */
    private ArrayList<VersionLocalBean> loadVersionList() {

        ArrayList<VersionLocalBean> versionList = null;

        // A missing, corrupt or unreadable file yields null, which checkVersion treats like an
        // empty history.
        try (FileInputStream inputStream = mContext.openFileInput(mContext.getString(R.string.key_version));
             ObjectInputStream objectInputStream = new ObjectInputStream(inputStream)) {
            versionList = (ArrayList<VersionLocalBean>)objectInputStream.readObject();

        } catch (FileNotFoundException | StreamCorruptedException ex) {
            versionList = null;
        } catch (IOException | ClassNotFoundException ex) {
            versionList = null;
        }

        return versionList;
    }

    /********************************************************************************************
     * Public
     ********************************************************************************************/

    /**
     * Check the version, if not found, then save it.
     */
    public int checkVersion() {

        int result = 0;
        ArrayList<VersionLocalBean> versionList = loadVersionList();

        // On first run, this records the current version and returns 0.
        if (versionList == null || versionList.size() <= 0) {
            // If the version data not found, then save it.
            VersionLocalBean localVersionBean = createLocalVersion();
            ArrayList<VersionLocalBean> saveVersionList = new ArrayList<>(0);
            saveVersionList.add(localVersionBean);
            saveVersionList(saveVersionList);
        } else {
            VersionLocalBean localVersionBean = versionList.get(versionList.size() - 1);
            String savedVersionName = localVersionBean.versionName;
            int savedVersionCode = localVersionBean.versionCode;
            String[] savedVersion = savedVersionName.split("\\.");
            String[] currentVersion = "3.11.1".split("\\.");
            // The saved version is the source here. For a saved 3.9.5 against 3.11.1 the result is
            // 2; for a saved 3.11.1 it is -1.
            result = compareVersions(savedVersion, currentVersion);

            // Appends only when the saved code is below 223 and the saved name is older, so
            // re-running the same build adds no duplicate entry.
            if (223 > savedVersionCode && result > 0) {
                versionList.add(createLocalVersion());
                saveVersionList(versionList);
            }
        }

        return result;
    }

    /**
     * Compare the version name.
     */
    public int compareApiVersion(VersionApiBean apiVersion) {

        String[] compareVersion1 = apiVersion.data.get(0).Android.split("\\.");
        String[] compareVersion2 = "3.11.1".split("\\.");

        // The build is the source here, so a positive result means the server's first Android
        // entry is newer. For example, 3.12.0 gives 2.
        return compareVersions(compareVersion2, compareVersion1);
    }

    /**
     * Compare two input version.
     */
    public int compareVersions(String[] source, String[] compare) {

        // Returns 3, 2 or 1 when source is lower in major, minor or patch with the earlier parts
        // equal. It returns -1 when all three match, and 0 when source is higher or either array
        // is null or empty.
        int result = 0;

        if (source == null || compare == null || source.length == 0 || compare.length == 0) {
            return result;
        }

        boolean[] isEqual = new boolean[source.length];

        // Only the first three parts are read, as integers. Both arrays need at least three
        // numeric parts, and 3.10 ranks above 3.9.
        if (Integer.parseInt(source[0]) < Integer.parseInt(compare[0])) {
            return 3;
        }

        isEqual[0] = (Integer.parseInt(source[0]) == Integer.parseInt(compare[0]));
        if (Integer.parseInt(source[1]) < Integer.parseInt(compare[1]) && isEqual[0]) {
            return 2;
        }

        isEqual[1] = (Integer.parseInt(source[1]) == Integer.parseInt(compare[1]));
        if (Integer.parseInt(source[2]) < Integer.parseInt(compare[2]) && isEqual[0] && isEqual[1]) {
            return 1;
        }

        if (Integer.parseInt(source[2]) == Integer.parseInt(compare[2]) && isEqual[0] && isEqual[1]) {
            return -1;
        }

        return result;
    }
}
