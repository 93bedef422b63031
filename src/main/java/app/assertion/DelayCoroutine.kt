package app.assertion

import kotlinx.coroutines.delay

public class DelayCoroutine {

    // Suspends for one second per received value
    public suspend operator fun invoke(it: Int) {
        // The received value is not read; every call waits 1000 ms.
        delay(1000)
    }
}
