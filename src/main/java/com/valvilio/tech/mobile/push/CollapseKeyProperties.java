/*
 * Keeps a small properties file that maps each push collapse key to the sent time of the message
 * that first used it, so that repeated deliveries with the same key can be detected and ignored.
 * Each public method loads the whole file and works on the in-memory Properties; add and
 * deleteExpired then write the whole file back. I/O errors are logged and never thrown, so a
 * failed load behaves like an empty store.
 */
package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@SuppressFBWarnings
public class CollapseKeyProperties {
    private static final String TAG = CollapseKeyProperties.class.getSimpleName();
    private static final String COLLAPSE_KEY_FILE = "push_collapse_key.properties";
    /**
     * Age in hours at or beyond which deleteExpired drops an entry.
     */
    private static final int CACHE_DURATION = 24; //hours
    private String fileName;

    /**
     * The file goes in the app's no-backup files directory, so it is left out of backups.
     */
    public CollapseKeyProperties(Context context) {
        if (fileName == null) {
            fileName = context.getNoBackupFilesDir().getAbsolutePath() + File.separator
                    + COLLAPSE_KEY_FILE;
        }
    }

    @VisibleForTesting
    public CollapseKeyProperties(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Add collapse key and its sent time to properties
     *
     * @param key   collapse key
     * @param value message sent time
     */
    public void add(String key, String value) {
        // A null key is ignored. The value must not be null, because Properties rejects null
        // values.
        if (key == null) return;
        // If the file does not exist yet, the load logs an error and returns an empty set, and the
        // store below then creates the file.
        Properties properties = loadPropertiesFromInternalFile();
        properties.setProperty(key, value);
        storePropertiesToInternalFile(properties);
    }

    /**
     * Checks if properties has a value against the collapse key
     *
     * @param key collapse key
     * @return true if properties has a non-empty value/message sent time. Otherwise, false.
     */
    public boolean has(String key) {
        // Checking that the file exists first avoids a logged load error when nothing has been
        // stored yet.
        if (key == null || fileDoesNotExist(fileName)) {
            return false;
        }
        Properties properties = loadPropertiesFromInternalFile();
        String value = properties.getProperty(key);
        return value != null && !value.isEmpty();
    }

    /**
     * Delete expired collapse key on properties
     */
    public void deleteExpired() {
        if (fileDoesNotExist(fileName)) {
            return;
        }
        Properties properties = loadPropertiesFromInternalFile();
        // stringPropertyNames returns a separate set, so removing entries inside the loop does not
        // disturb the iteration.
        Set<String> keys = properties.stringPropertyNames();
        for (String key : keys) {
            long sentTime = Long.parseLong(properties.getProperty(key));
            // Example: a message sent 30 hours ago gives 30 and is removed, while one sent 23
            // hours 59 minutes ago truncates to 23 and is kept. Math.abs also removes sent times
            // that are 24 or more hours in the future.
            long hours = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - sentTime);
            if (Math.abs(hours) >= CACHE_DURATION) {
                properties.remove(key);
            }
        }
        storePropertiesToInternalFile(properties);
    }

    // store properties to internal file
    private void storePropertiesToInternalFile(Properties properties) {
        // FileOutputStream truncates the file, so afterwards it holds exactly the given
        // Properties.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileName),
                StandardCharsets.UTF_8)) {
            properties.store(writer, null);
            writer.flush();
        } catch (IOException e) {
            Log.e(TAG, "IOException:", e);
        }
    }

    // load properties from internal file
    private Properties loadPropertiesFromInternalFile() {
        Properties properties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(fileName),
                StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            Log.e(TAG, "IOException:", e);
        }
        return properties;
    }

    // checks whether the properties file is missing
    private boolean fileDoesNotExist(String fileName) {
        return !new File(fileName).exists();
    }
}
