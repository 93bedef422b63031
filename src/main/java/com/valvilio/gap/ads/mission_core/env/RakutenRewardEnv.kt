/*
 * Environment values for the SDK; BuildHelper treats only PRO as production.
 */
package com.valvilio.gap.ads.mission_core.env

enum class RakutenRewardEnv { PRO, INTER, INTRA, LOCAL }
