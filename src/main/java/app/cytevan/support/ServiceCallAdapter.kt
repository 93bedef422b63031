/*
 * Implements both RemoteCall and Converter over one untyped delegate that the constructor chooses.
 * Each override casts that delegate to the type it needs. accept() writes the delegate's options
 * object into a parcel, sends it with transact, and then resolves the completion source. convert()
 * parses an error stream as JSON through the delegate TypeAdapter. Calling a method whose cast
 * doesn't match the constructor used throws ClassCastException.
 */
package app.cytevan.support

import app.coroutines.DefaultDispatchers
import app.coroutines.TaskDispatcher
import binder.ParcelUtils
import binder.ProxyStub
import com.valvilio.gap.ads.client.api.convert.Converter
import gmsservice.ServiceClient
import gmsservice.ServiceStub
import holder.ValueHolder
import json.JsonConverter
import json.TypeAdapter
import jsonstream.JsonReaderWrapper
import remote.RemoteCall
import tasks.TaskCompletionSource
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayDeque

open class ServiceCallAdapter private constructor(val delegate: Any) : RemoteCall, Converter {
    constructor(options: com.google.android.gms.common.internal.d_2) : this(options as Any)

    /**
     * mGson is not stored; only the adapter becomes the delegate.
     */
    constructor(mGson: JsonConverter, mAdapter: TypeAdapter) : this(mAdapter as Any)

    constructor(defaultDispatcher: TaskDispatcher) : this(defaultDispatcher as Any)

    constructor(value: ValueHolder) : this(value as Any)

    // Kind 5 wraps the default dispatcher; any other kind holds an empty queue.
    constructor(i: Int) : this(if (i != 5) ArrayDeque<Any>() else DefaultDispatchers.defaultDispatcher)

    override fun accept(client: Any?, completion: Any?) {
        val options = delegate as com.google.android.gms.common.internal.d_2
        val serviceClient = client as ServiceClient
        val source = completion as TaskCompletionSource
        val stub: ProxyStub = serviceClient.v() as ServiceStub
        val parcel = stub.obtainData()
        ParcelUtils.writeTyped(parcel, options)
        try {
            // Sends code 1 with flags 1 and no reply parcel. The finally recycles the parcel
            // whether or not transact throws, and the result is set only after transact returns
            // normally.
            stub.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.task.setResult(null)
    }

    override fun convert(errorBody: Any?): Any? {
        val stream = errorBody as InputStream
        val adapter = delegate as TypeAdapter
        // The reader is not closed here, so closing the stream is left to the caller.
        val reader = BufferedReader(InputStreamReader(stream))
        return adapter.read(JsonReaderWrapper(reader))
    }
}
