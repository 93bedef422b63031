/*
 * Wraps a DatabaseHelper and hands out one InvalidActionHelper built on it, created on the first
 * getHelper call and reused after that.
 */
package com.valvilio.gap.ads.mission_core.di.provider

import com.valvilio.gap.ads.mission_core.database.helpers.DatabaseHelper
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper

import kotlin.Lazy

internal class DatabaseHelperProvider(private val databaseHelper: DatabaseHelper) :
    ModulesProvider {

    private val lazyHelper: Lazy<InvalidActionHelper> = lazy { InvalidActionHelper(databaseHelper) }

    fun getHelper(): InvalidActionHelper {
        return lazyHelper.value
    }
}
