package jp.co.valvilio.cytevan.android.dto.quaridex

import app.analytics.AppPreferences

/** The lottery card's local settings (theme, entered timestamp, saved card). */
data class PelvaRixLocalDTO(val localDataRepo: AppPreferences)
