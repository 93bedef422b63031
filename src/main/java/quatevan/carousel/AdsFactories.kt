/*
 * Supplies the objects the carousel code uses, each built by a companion-object function under a
 * nested holder class. Most functions only construct an implementation and return it behind an
 * interface type, so callers depend on that type alone. ImpressionSender is the exception: it
 * takes a request object from ApiCall.InstancePool or builds one by reflection, then gives it the
 * impression URL, the shared executor and the caller's callbacks.
 */
package quatevan.carousel

import com.valvilio.android.ads.core.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.android.ads.runa.AdLoader
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.BidResponse
import com.valvilio.android.ads.runa.om.OmClient
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class AdsFactories {

    class ThreadProvider {
        companion object {
            fun currentThread(): Thread {
                return Thread.currentThread()
            }
        }
    }

    class ListenerCacheHolder {
        companion object {
            /**
             * Each call returns a new empty map: String outer keys, Int inner keys, and weak
             * references as values, so the map alone never keeps an AdLifecycle from being garbage
             * collected.
             */
            fun newCache(): ConcurrentHashMap<String, ConcurrentHashMap<Int, WeakReference<AdLifecycle>>> {
                return ConcurrentHashMap()
            }
        }
    }

    class CallFactories {
        companion object {

            fun createLoader(): BidRequester {
                return BidRequesterImpl()
            }

            fun createBidCall(): ResponseCall<Response<BidResponse>> {
                return BidCall()
            }

            /**
             * Returns AdLoaderValidator under the same ResponseCall type as createBidCall, so
             * either fits where a bid call is expected.
             */
            fun createBackupBidCall(): ResponseCall<Response<BidResponse>> {
                return AdLoaderValidator()
            }
        }
    }

    class LoaderFactories {
        companion object {
            fun createTrackerLoader(): TrackerLoader {
                return ImpressionSenderImpl()
            }
        }
    }

    class ImpressionSender {
        companion object {
            /**
             * Builds or reuses one UrlRequest, then hands it impUrl, the ThreadUtil executor and
             * both callbacks.
             */
            fun sendImpression(impUrl: String,
                               successCallback: (Response<String>) -> Unit,
                               failureCallback: (Response<String>, Error) -> Unit) {
                // Reuse a pooled request instance, or build one with a constructor matching the (empty) arguments
                val args = arrayOf<Any>()
                val constructors = UrlRequest::class.java.constructors
                val prefix = ""
                val key = if (prefix.isEmpty()) UrlRequest::class.java.name else prefix + UrlRequest::class.java.name
                // The pool is keyed by the class name, prefixed when a prefix is given; a hit
                // skips construction, and the pooled object is reconfigured by the chained calls
                // below.
                var call: UrlRequest? = ApiCall.InstancePool.apiCache[key] as? UrlRequest
                if (call == null) {
                    for (constructor in constructors) {
                        val paramTypes = constructor.parameterTypes
                        // With args empty, the first public constructor without parameters is used
                        // at once; constructors that take parameters fail the size check below and
                        // are skipped.
                        if (paramTypes.isEmpty() && args.isEmpty()) {
                            call = UrlRequest::class.java.newInstance()
                            break
                        }
                        if (paramTypes.size != args.size) continue
                        var matched = true
                        for (i in paramTypes.indices) {
                            matched = isEqualType(paramTypes[i], args[i].javaClass)
                            if (!matched) break
                        }
                        if (!matched) continue
                        call = UrlRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                        break
                    }
                    // Reached when no public constructor matches the argument count and types, for
                    // example when UrlRequest has only constructors with parameters.
                    if (call == null) {
                        throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                    }
                    if (call is Convertible) {
                        call.klass(UrlRequest::class.java)
                    }
                    // Only instances reporting isSingleton go into the pool; any other instance is
                    // built again on the next call.
                    if (call.isSingleton) {
                        ApiCall.InstancePool.cache(prefix, call)
                    }
                }
                call
                        .setUrl(impUrl)
                        .requestSchedule(ThreadUtil.instance.getExecutor())
                        .enqueue(successCallback, failureCallback, false)
            }
        }
    }

    class OmClientFactories {
        companion object {

            /**
             * The arguments given to OmClient.Instance.factory depend on FeatureFlags.omEnabled;
             * when it is false, both are empty strings.
             */
            private fun createOmClient(): OmClient {
                return if (FeatureFlags.omEnabled)
                    OmClient.Instance.factory("Northwind", "1.9.3")
                else
                    OmClient.Instance.factory("", "")
            }

            /**
             * Delegates to createOmClient every time, so the flag is read again on each call.
             */
            fun getOmClient(): OmClient {
                return createOmClient()
            }
        }
    }

    class AdLoaderFactories {
        companion object {
            fun newAdLoaderWrapper(adLoader: AdLoader, iAdLoader: AdLoaderProvider): AdBatchLoader {
                return AdBatchLoader(adLoader, iAdLoader)
            }
        }
    }

    class AdModeFactories {
        companion object {
            fun multipleMode(): AdLoader2 {
                return AdLoadMode.MULTIPLE
            }
        }
    }

    class AdViewFactories {
        /**
         * getAdOrDefault builds nothing itself: its result is exactly the AdView returned by
         * invoking default once per call.
         */
        companion object {

            //create ad view.
            fun getAdOrDefault(viewId: Int, adSpotId: String = "", adSpotCode: String = "", default: () -> AdView): AdView {
                //NOTE: To create a default ad view object.
                return default()
            }

        }
    }

    class AdSizeFactories {
        companion object {
            //ad-size
            fun createAdSizeHolder(adView: AdView, adSizeType: AdSizeType): SizeCalculator {
                // The calculator receives the view together with that view's own defaultAdSize,
                // read at the time of this call.
                return CustomSizeCalculator(adView, adView.defaultAdSize, adSizeType)
            }
        }
    }

    class ExchangeFactories {
        companion object {

            fun createExchange() : ViewabilityTracker {
                // Each call creates a fresh ViewabilityDelegate and wraps it in a new
                // ViewabilityObserver.
                return ViewabilityObserver(ViewabilityDelegate())
            }

        }
    }

}
