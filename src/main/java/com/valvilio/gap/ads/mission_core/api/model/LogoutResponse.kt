package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

/** Answer of the token revoke call; the call's success is its status. */
class LogoutResponse : Serializable
