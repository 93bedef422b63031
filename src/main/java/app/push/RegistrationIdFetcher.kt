/*
 * Either ends the push-permission dialog flow or turns a messaging response bundle into a
 * registration id, depending on which role the owner given to the constructor supports.
 */
package app.push

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.analytics.AppPreferences
import app.theme.OblaRiaViewModel
import home.push.NorbeLioPushPresenter
import java.io.IOException
import java.util.Objects
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import messaging.MessagingRpc
import tasks.PushTask
import tasks.TaskContinuation

/**
 * The constructor used decides the owner's type. onActivityResult expects an
 * NorbeLioPushPresenter and then expects a MessagingRpc, so calling the other callback
 * throws ClassCastException.
 */
class RegistrationIdFetcher : TaskContinuation, ActivityResultCallback<Any?> {
    @JvmField
    val owner: Any

    constructor(owner: MessagingRpc) {
        this.owner = owner
    }

    constructor(owner: NorbeLioPushPresenter) {
        this.owner = owner
    }

    // Called once the push permission dialog has been answered
    override fun onActivityResult(result: Any?) {
        val _this = this.owner as NorbeLioPushPresenter
        val granted = result as Boolean?
        (_this.owner as HomeFragment).notifyPushDialogFinishedShowing()
        (_this.viewModel as OblaRiaViewModel).applyRepoSetting(_this.repository as AppPreferences, true)
    }

    // Reads the registration id out of the response bundle or throws the reported error
    override fun then(task: PushTask): Any? {
        val this_ = this.owner as MessagingRpc
        Objects.requireNonNull(this_)

        val extras: Bundle? = task.getResult(IOException::class.java) as Bundle?
        if (extras == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val registrationId: String? = extras.getString("registration_id")
        // Keys are checked in a fixed order: registration_id wins, then unregistered, then error.
        // For example, a bundle holding both registration_id and error returns the id and throws
        // nothing.
        when {
            registrationId != null -> {
                return registrationId
            }
            else -> {
                // The unregistered value is returned to the caller in place of an id.
                val unregistered: String? = extras.getString("unregistered")

                when {
                    unregistered != null -> {
                        return unregistered
                    }
                    else -> {
                        val error: String? = extras.getString("error")
                        // For example, the error RST becomes INSTANCE_ID_RESET, while any other
                        // error string is thrown unchanged as the message.
                        when {
                            "RST" == error -> {
                                throw IOException("INSTANCE_ID_RESET")
                            }
                            error != null -> {
                                throw IOException(error)
                            }
                            else -> {
                                // No known key is present, so the bundle is logged with a fresh
                                // Throwable for its stack trace before failing as unavailable.
                                Log.w("FirebaseMessaging", "Unexpected response: $extras", Throwable())
                                throw IOException("SERVICE_NOT_AVAILABLE")
                            }
                        }

                    }
                }
            }
        }
    }
}
