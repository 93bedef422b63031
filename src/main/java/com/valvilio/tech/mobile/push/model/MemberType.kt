package com.valvilio.tech.mobile.push.model

/** Whether the push server's access token is asked for a logged-in member or a non-member (pnp.auth.TokenApi). */
enum class MemberType { MEMBER, NON_MEMBER }
