/*
 * Lists reward actions by exact name; hasValue compares case-sensitively and returns false for any
 * unknown string.
 */
package com.valvilio.tech.cordova.reward

internal enum class Action {
    openPortal, logAction, doSignIn, cancelSignIn, doSignOut, getStatus, getUnclaimed, isSignIn, observeStateChange;

    companion object {
        fun hasValue(name: String): Boolean = values().any { it.name == name }
    }
}
