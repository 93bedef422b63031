/*
 * Carries the coaching UI dependencies and combines the four condition flags used by CoachingGateA
 * and CoachingGateB.
 */
package app.norbelio

import app.coaching.NorbeLioUiService
import app.di3.AppModule
import norbelio.NorbeLioViewModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class NorbeLioController(
    val norbeLioUiService: NorbeLioUiService,
    val appModule: AppModule,
    val homeFragment: HomeFragment,
    val norbeLioViewModel: NorbeLioViewModel
) {
    /**
     * A single false flag makes the result false. Each gate fixes one argument to true.
     */
    fun allConditionsMet(viewed: Boolean, eligible: Boolean, started: Boolean, upholdAvailable: Boolean): Boolean =
        viewed && eligible && started && upholdAvailable
}
