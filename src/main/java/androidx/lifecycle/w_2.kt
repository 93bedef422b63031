/*
 * Gives one object several roles through a single untyped field `a`: each constructor stores one
 * argument there, and each interface method casts `a` to the type it needs. `a(o, o1)` sends a
 * synchronous binder call carrying a request payload and a callback binder. `b` posts an
 * event-logging task to the measurement scheduler. `c` parses a flag-overrides file on
 * debug-signed builds, and `d` counts down a latch. A method whose cast does not match what the
 * constructor stored throws a ClassCastException, so callers must pair each method with the
 * matching constructor.
 */
package androidx.lifecycle

import analytics.EventLogger
import analytics.LogEventTask
import analytics.MeasurementService
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import binder.CallbackBinder
import binder.ParcelCodec
import binder.ServiceApi
import binder.ServiceClient
import binder.ServiceProxy
import com.google.android.gms.common.internal.BaseGmsClient
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.service.MissionEventService
import app.coroutines.DefaultDispatchers
import app.coroutines.TaskDispatcher
import executors.ExecutorHolder
import flags.FlagOverrides
import flags.OptionalValue
import flags.ThrowableHelper
import flags.ValueSupplier
import request.RequestPayload
import tasks.PushTask
import tasks.TaskCallback
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

class w_2 : p4.g_2, ValueSupplier, EventLogger, TaskCallback, MissionEventService {
    constructor(a: Context?) {
        this.a = a
    }

    constructor(a: ServiceApi?) {
        this.a = a
    }

    constructor(preferenceHelper: IPreference) {
        a = preferenceHelper
    }

    constructor(measurementService: MeasurementService?) {
        a = measurementService
    }

    // 2 holds a list, 7 the default dispatcher, anything else a map.
    constructor(kind: Int) {
        // Example: kind 2 yields an empty ArrayList, kind 7 the shared default dispatcher, and
        // kind 0 or any other number an empty HashMap.
        a = when (kind) {
            2 -> ArrayList<Any>()
            7 -> DefaultDispatchers.defaultDispatcher
            else -> HashMap<Any, Any>()
        }
    }

    constructor(latch: CountDownLatch?) {
        a = latch
    }

    constructor(defaultDispatcher: TaskDispatcher) {
        a = defaultDispatcher
    }

    /**
     * Each constructor stores its argument here; the runtime type of this value decides which of
     * the overridden methods can run.
     */
    @JvmField
    var a: Any? = null

    /**
     * Builds the request parcel in the order the remote side reads it: interface token, a presence
     * marker, the payload, then the callback binder that will deliver the result to the completion
     * source.
     */
    override fun a(o: Any?, o1: Any?) {
        val api = this.a as ServiceApi?
        val client: BaseGmsClient<*> = o as ServiceClient
        val completionSource = o1 as m5.d_2?
        val proxy = client.v() as ServiceProxy
        val request = RequestPayload(null, null)
        val callbackBinder = CallbackBinder(completionSource)
        val data: Parcel = Parcel.obtain()
        data.writeInterfaceToken(proxy.descriptor)
        val code = ParcelCodec.code
        // The 1 marks the following parcelable as non-null, as AIDL-generated proxies do before
        // writing a parcelable argument.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        data.writeStrongBinder(callbackBinder)
        val reply: Parcel = Parcel.obtain()
        try {
            // Transaction code 1 with flags 0 is a blocking call that waits for the reply parcel.
            proxy.remote.transact(1, data, reply, 0)
            // Rethrows, in this process, any exception the remote side wrote into the reply.
            reply.readException()
        } finally {
            // Both parcels are recycled even when the transaction or readException throws, so
            // pooled parcels are not leaked.
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * An appId that is null or empty drops the event; otherwise a LogEventTask carrying this
     * logger, the appId and the params is queued on the service scheduler.
     */
    override fun b(appId: String?, name: String?, params: Bundle?) {
        if (TextUtils.isEmpty(appId)) {
            val reporter = (this.a as MeasurementService).reporter
            if (reporter != null) {
                reporter.d().f.d("AppId not known when logging event", "_err")
            }
            return
        }
        (this.a as MeasurementService).scheduler().post(LogEventTask(this, appId, params))
    }

    // Reads the hermetic phenotype flag overrides, only on eng/userdebug builds signed with dev or test keys.
    override fun c(): Any? {
        var contextBase = this.a as Context
        val f = com.google.android.gms.internal.measurement.i_2.f
        val type = Build.TYPE
        val tags = Build.TAGS
        val result: OptionalValue<*> =
            if (type != "eng" && type != "userdebug" || !tags.contains("dev-keys") && !tags.contains("test-keys")) {
                com.google.android.gms.internal.measurement.j_2.a
            } else {
                // Device-protected storage can be read before the user unlocks the device, so the
                // overrides are reachable during direct boot as well.
                if (!contextBase.isDeviceProtectedStorage) {
                    contextBase = contextBase.createDeviceProtectedStorageContext()
                }
                // The policy saved here is the one in force before both relaxations, and the
                // finally block restores it even if parsing throws.
                val policy = StrictMode.allowThreadDiskReads()
                try {
                    StrictMode.allowThreadDiskWrites()
                    val overridesFile: OptionalValue<*> = run {
                        val file = try {
                            // getDir can throw at runtime; the error is logged and the method
                            // falls back to j_2.a instead of failing.
                            File(contextBase.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt")
                        } catch (e: RuntimeException) {
                            Log.e("HermeticFileOverrides", "no data dir", e)
                            return@run com.google.android.gms.internal.measurement.j_2.a
                        }
                        if (file.exists()) {
                            com.google.android.gms.internal.measurement.k_2(file)
                        } else {
                            com.google.android.gms.internal.measurement.j_2.a
                        }
                    }
                    if (overridesFile.isPresent()) {
                        val file = overridesFile.get() as File
                        val overrides: FlagOverrides = try {
                            val reader = BufferedReader(InputStreamReader(FileInputStream(file)))
                            val parsed: FlagOverrides = try {
                                val hashMap = HashMap<String, MutableMap<String, String>>()
                                val decodedValues = HashMap<String, String>()
                                while (true) {
                                    val readLine = reader.readLine() ?: break
                                    // Example: "ns flag%20a hello world" splits into "ns",
                                    // "flag%20a" and "hello world", since limit 3 keeps later
                                    // spaces in the value; the flag name decodes to "flag a".
                                    val list = readLine.split(" ", limit = 3)
                                    if (list.size != 3) {
                                        Log.e(
                                            "HermeticFileOverrides",
                                            if (readLine.length != 0) "Invalid: " + readLine else "Invalid: "
                                        )
                                        continue
                                    }
                                    val namespace = String(list[0].toCharArray())
                                    val flagName = Uri.decode(String(list[1].toCharArray()))
                                    // Decoded values are cached by their raw text, so repeated
                                    // values reuse one string; a value is cached only if it
                                    // decodes to under 1024 characters or decoding returned the
                                    // same object.
                                    var flagValue: String? = decodedValues[list[2]]
                                    if (flagValue == null) {
                                        val rawValue = String(list[2].toCharArray())
                                        val decoded: String = Uri.decode(rawValue)
                                        flagValue = decoded
                                        if (decoded.length < 1024 || decoded === rawValue) {
                                            decodedValues[rawValue] = decoded
                                        }
                                    }
                                    // A later line with the same namespace and flag name
                                    // overwrites the earlier value.
                                    if (!hashMap.containsKey(namespace)) {
                                        hashMap[namespace] = HashMap()
                                    }
                                    hashMap[namespace]!![flagName] = flagValue
                                }
                                val path = file.toString()
                                // The extra 7 characters are the length of "Parsed ".
                                val capacity = path.length + 7
                                Log.i(
                                    "HermeticFileOverrides",
                                    StringBuilder(capacity).append("Parsed ").append(path).toString()
                                )
                                FlagOverrides(hashMap)
                            } catch (error: Throwable) {
                                try {
                                    reader.close()
                                } catch (closeError: Throwable) {
                                    ThrowableHelper.instance.addSuppressed(error, closeError)
                                }
                                throw error
                            }
                            reader.close()
                            parsed
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                        com.google.android.gms.internal.measurement.k_2(overrides)
                    } else {
                        com.google.android.gms.internal.measurement.j_2.a
                    }
                } finally {
                    StrictMode.setThreadPolicy(policy)
                }
            }
        return result
    }

    /**
     * Ignores the task and releases one count of the latch; the result is always null.
     */
    override fun d(task: PushTask?): Any? {
        val countDownLatch = this.a as CountDownLatch
        val executor: ExecutorService = ExecutorHolder.executor
        countDownLatch.countDown()
        return null
    }

}
