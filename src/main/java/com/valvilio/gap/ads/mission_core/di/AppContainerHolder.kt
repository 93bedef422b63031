package com.valvilio.gap.ads.mission_core.di

import android.annotation.SuppressLint

import androidx.annotation.RestrictTo

/**
 * Must be assigned before any read; an earlier read throws UninitializedPropertyAccessException.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@SuppressLint("StaticFieldLeak")
internal lateinit var appContainer: AppContainer
