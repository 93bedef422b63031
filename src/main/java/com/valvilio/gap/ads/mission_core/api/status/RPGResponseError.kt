/*
 * Three response error codes, EX1001 through EX1003, as enum constants.
 */
package com.valvilio.gap.ads.mission_core.api.status

enum class RPGResponseError { EX1001, EX1002, EX1003 }
