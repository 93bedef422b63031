/*
 * Holds one AppPreferences reference and adds no behavior of its own.
 */
package jp.co.valvilio.cytevan.android.dto.alnonor

import app.analytics.AppPreferences

class AlnoNorLocalDTO(val localDatRepo: AppPreferences)
