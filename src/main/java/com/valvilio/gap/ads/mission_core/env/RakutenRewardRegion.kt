/*
 * Region values the SDK distinguishes; two constants, JP and TW.
 */
package com.valvilio.gap.ads.mission_core.env

enum class RakutenRewardRegion { JP, TW }
