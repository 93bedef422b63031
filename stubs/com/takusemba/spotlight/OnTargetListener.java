// Stand-in for com.takusemba:spotlight (not served): told when a spotlight target starts and ends.
package com.takusemba.spotlight;

public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
