package app.home

import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class SdkIdRequestLambda(
    private val fragment: HomeFragment,
    private val sdkId: String
) {

    /**
     * defaultClient is read from the fragment each time this runs, not when the object is built.
     */
    suspend operator fun invoke() {
        fragment.oblaRiaService.initialize(sdkId, fragment.defaultClient)
    }

}
