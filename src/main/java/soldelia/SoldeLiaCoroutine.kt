/*
 * Runs the setup step through CoroutineHelper.withContext with dto.dispatcher, building a fresh
 * SoldeLiaSetupCoroutine from the same dto, context and tracker on every call.
 */
package soldelia

import android.content.Context
import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.SoldeLiaUIServiceDTO

class SoldeLiaCoroutine(
    private val dto: SoldeLiaUIServiceDTO,
    private val context: Context,
    private val tracker: SoldeLiaTracker
) {

    suspend fun run() = CoroutineHelper.withContext(dto.dispatcher) {
        val setup = SoldeLiaSetupCoroutine(
            context = context,
            dto = dto,
            tracker = tracker
        )
        setup.run()
    }

}
