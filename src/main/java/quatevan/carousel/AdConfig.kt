package quatevan.carousel

import com.valvilio.gap.ads.client.util.Logger
import java.util.Locale

/**
 * Singleton object responsible for providing
 * server-related configuration values such as
 * the current environment and server URLs.
 *
 * This configuration is shared by all client.
 */
internal object AdConfig {

    /**
     * Represents the available runtime environments.
     *
     * The [code] and [prefix] are used to dynamically
     * build server URLs depending on the environment.
     *
     * @property code Numeric identifier of the environment.
     * @property prefix Environment prefix as a subdomain (e.g., "dev-", "stg-").
     */
    enum class Environment(val code: Int, val prefix: String) {
        DEV(1, "dev-"),
        STG(2, "stg-"),
        PRD(3, "");

        /**
         * Helper object for parsing [Environment] from string.
         */
        companion object EnvironmentParser {
            /**
             * Converts a string (case-insensitive, default locale) to an [Environment].
             *
             * @param value Input string ("dev", "stg", "sandbox", or other).
             * @return Matching [Environment], defaulting to [PRD].
             */
            fun fromValue(value: String): Environment {
                // Blank input and any unrecognised value both map to PRD, so a missing or
                // unreadable host config falls back to production hosts. Matching ignores case:
                // "DEV", "Stg" and "SANDBOX" all match, and "sandbox" is an alias for STG.
                return when {
                    value.isBlank() -> PRD
                    value.lowercase(Locale.getDefault()) == "dev" -> DEV
                    value.lowercase(Locale.getDefault()) == "stg" || value.lowercase(Locale.getDefault()) == "sandbox" -> STG
                    else -> PRD
                }
            }
        }
    }

    /**
     * Represents a configuration source.
     * Encapsulates decoding and parsing logic.
     */
    class ConfigSource {

        companion object {
            /**
             * Encoded configuration string.
             */
            private val encodedConfig: String = "e1d3b0ca5eba1f5c165811ef60db52c7d783e9c4b5bfa61de469073325a1e91f3daa7c28231dc9e4c26b2acf61cc70eb9b2a15b792e7ee61c4f84959783c06a0"
        }

        /**
         * Decoded configuration string.
         * Expected format: "className#fieldName"
         */
        private val value = CryptoUtils.helper.decode(encodedConfig)

        /**
         * Returns part of the configuration by index.
         * Expected format: "className#fieldName"
         *
         * @param i Index (0 = class name, 1 = field name)
         */
        fun getPart(i: Int): String {
            // A blank value yields "" for any index. Otherwise the value is split on '#', so a
            // value without '#' has only index 0.
            return if (value.isNotBlank()) value.split(Regex("#"))[i] else ""
        }

        /**
         * Checks whether a decoded configuration value is available.
         */
        fun hasValue(): Boolean {
            return value.isNotBlank()
        }
    }

    /**
     * Reads the environment name from the configured class field via reflection.
     * Returns an empty string if it is not available.
     */
    private fun readHostConfig(): String {
        var host = ""
        // configSource is ready here only because it is declared above environment. Object
        // properties initialize in textual order, so moving it below environment would leave it
        // null when this runs.
        if (configSource.hasValue()) {
            // Any reflection failure leaves host as "" and is swallowed: unknown class, no public
            // field, no usable no-arg constructor, or a non-String value. fromValue then maps ""
            // to PRD.
            try {
                val klass = Class.forName(configSource.getPart(0))
                val fieldName = configSource.getPart(1)
                val field = klass.getField(fieldName)
                // An instance is built only to read the field. For a static field, Field.get
                // ignores the instance argument.
                host = field[klass.newInstance()] as String
            } catch (ignored: Exception) {
            }
        }

        return host
    }

    /**
     * Config source instance.
     */
    private val configSource = ConfigSource()

    /**
     * Current environment derived from config.
     */
    val environment: Environment = Environment.fromValue(value = readHostConfig())

    /**
     * Ad server endpoint URL (based on environment).
     */
    val adServerUrl: String = "https://${environment.prefix}s-ad.adserver.example"

    /**
     * WebView delivery server endpoint URL (based on environment).
     */
    val deliveryServerUrl: String = "https://${environment.prefix}s-dlv.adserver.example"

    init {
        Logger.d("AD_SERVER_URL : ${this.adServerUrl}")
        Logger.d("WEBVIEW_BASE_URL : ${this.deliveryServerUrl}")
    }
}
