/*
 * Wraps one delegate whose kind is set by the constructor used, and each method casts the delegate
 * to the single kind it works with. The cache methods need the callback constructor, get needs the
 * clock constructor, the three completion callbacks need the kind-4 latch, and toString
 * special-cases the field. Calling a method on an instance built for another kind fails with
 * ClassCastException.
 */
package app.support

import android.content.Context
import app.session.SessionInfo
import app.util.LogFormatter
import inappmessage.InAppMessageApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import push.CallbackAdapter

class NetworkCacheFetcher : ma.a_2<Any>, m5.g_2 {
	/**
	 * Tag recorded by the constructor: 0 callback, 2 clock, 3 config, 5 session, 6 field, 7
	 * dispatcher, 8 API, or the value passed to the Int constructor. Only toString reads it.
	 */
	var type: Int
	val delegate: Any

	constructor(defaultDispatcher: vg.x_2) {
		type = 7
		delegate = defaultDispatcher
	}

	constructor(kind: Int) {
		type = kind
		// Kind 4 gets a one-count latch released by the first completion callback; every kind
		// other than 4 and 7 gets an empty list.
		delegate = when (kind) {
			4 -> CountDownLatch(1)
			7 -> vg.m0_2.c
			else -> ArrayList<Any>()
		}
	}

	constructor(sessionInfo: SessionInfo) {
		type = 5
		delegate = sessionInfo
	}

	constructor(field: Field) {
		type = 6
		delegate = field
	}

	constructor(api: InAppMessageApi) {
		type = 8
		delegate = api
	}

	constructor(config: com.google.android.gms.measurement.internal.d_2) {
		type = 3
		delegate = config
	}

	constructor(callback: CallbackAdapter) {
		type = 0
		delegate = callback
	}

	constructor(clock: ma.a_2<*>) {
		type = 2
		delegate = clock
	}

	fun getCacheDir(): File {
		// Requires the callback constructor with a Context target; any other delegate fails the
		// cast.
		val context: Context = (delegate as CallbackAdapter).target as Context
		val cacheDir = File(context.cacheDir, "lottie_network_cache")
		// A plain file occupying the directory's path is removed first so the directory can be
		// created there.
		if (cacheDir.isFile) {
			cacheDir.delete()
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs()
		}
		return cacheDir
	}

	@Throws(IOException::class)
	fun writeToCache(url: String, stream: InputStream, key: CacheKey): File {
		val filename = cacheKey(url, key, true)
		val file = File(getCacheDir(), filename)
		try {
			val output = FileOutputStream(file)
			try {
				var bytesRead: Int
				val buffer = ByteArray(1024)
				while (stream.read(buffer).also { bytesRead = it } != -1) output.write(buffer, 0, bytesRead)
				output.flush()
			} finally {
				output.close()
			}
		} finally {
			// The input stream is closed even when opening or writing the output fails.
			stream.close()
		}
		return file
	}

	override fun get(): Any {
		val clock = (delegate as ma.a_2<*>).get() as g4.a_2?
		val hashMap = HashMap<u3.d_2, com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2.a_2>()

		val defaultPriority = u3.d_2.DEFAULT
		val standardBuilder = com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2.a_2.a()
		// Default priority gets 30000 and 86400000 ms, that is 30 seconds and one day.
		standardBuilder.b(30000L)
		standardBuilder.c(86400000L)
		hashMap[defaultPriority] = standardBuilder.a()

		val highestPriority = u3.d_2.HIGHEST
		val fastBuilder = com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2.a_2.a()
		fastBuilder.b(1000L)
		fastBuilder.c(86400000L)
		hashMap[highestPriority] = fastBuilder.a()

		val veryLowPriority = u3.d_2.VERY_LOW
		val idleBuilder = com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2.a_2.a()
		idleBuilder.b(86400000L)
		idleBuilder.c(86400000L)
		val flagArray = arrayOf(com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2.b_2.DEVICE_IDLE)
		val flags = Collections.unmodifiableSet(HashSet(Arrays.asList(*flagArray)))
		val flagsBuilder = idleBuilder as com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3
		Objects.requireNonNull(flags, "Null flags")
		flagsBuilder.c = flags
		hashMap[veryLowPriority] = flagsBuilder.a()

		Objects.requireNonNull(clock, "missing required property: clock")
		// Throws if any priority value lacks an entry, which happens when the priority enum has
		// more than the three values configured above.
		if (hashMap.keys.size < u3.d_2.values().size) {
			throw IllegalStateException("Not all priorities have been configured")
		}
		HashMap<Any, Any>()
		return com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(clock, hashMap)
	}

	/**
	 * Every completion path releases the latch, so a thread waiting on it resumes whatever the
	 * outcome.
	 */
	override fun onCanceled() {
		(delegate as CountDownLatch).countDown()
	}

	override fun onFailure(e: Exception) {
		(delegate as CountDownLatch).countDown()
	}

	override fun onSuccess(result: Any?) {
		(delegate as CountDownLatch).countDown()
	}

	override fun toString(): String {
		return when (type) {
			6 -> (delegate as Field).toString()
			else -> super.toString()
		}
	}

	companion object {
		/**
		 * Builds the cache file name for a URL; a name that would be too long
		 * is replaced by its MD5 hash.
		 */
		
		fun cacheKey(url: String, key: CacheKey, isTemp: Boolean): String {
			val extension = if (isTemp) {
				".temp" + Objects.requireNonNull(key).suffix
			} else {
				key.suffix
			}
			var filename: String = url.replace("\\W+".toRegex(), "")
			// Leaves room for the prefix and the extension.
			val lengthLimit: Int = 242 - extension.length
			// For example, a 10-character extension gives a limit of 232, and a 300-character name
			// is then replaced by the 32-character hex digest.
			if (filename.length > lengthLimit) {
				try {
					val instance: MessageDigest = MessageDigest.getInstance("MD5")
					val digest = instance.digest(filename.toByteArray())
					val builder = StringBuilder()
					for (i in digest.indices) {
						// Two hex digits per byte, negative bytes included, so the 16-byte digest
						// always yields 32 characters.
						builder.append(String.format("%02x", digest[i]))
					}
					filename = builder.toString()
				} catch (e: NoSuchAlgorithmException) {
					// We will just cut off the end.
					filename = filename.substring(0, lengthLimit)
				}
			}
			return LogFormatter.format("lottie_cache_", filename, extension)
		}
	}
}
