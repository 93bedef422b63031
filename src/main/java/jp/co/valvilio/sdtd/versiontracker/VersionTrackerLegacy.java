/*
 * Deprecated tracker that backs the shared VersionTracker.INSTANCE; its single field starts as
 * null.
 */
package jp.co.valvilio.sdtd.versiontracker;

/**
 * Legacy version tracker.
 */
@Deprecated
class VersionTrackerLegacy extends VersionTracker {

    private VersionTracker mInstance = null;

}
