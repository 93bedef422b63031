package com.valvilio.gap.ads.mission_core.api

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Provide ApiCall class to be manage threads
 */
object RequestExecutor {
    /**
     * Get executor that manages the request threads
     * @return [ExecutorService] thread manager
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
