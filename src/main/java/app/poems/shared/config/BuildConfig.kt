/*
 * Compile-time locale flags; as const vals they are inlined wherever they are read.
 */
package app.poems.shared.config

/**
 * Locale settings of this build: the device locale is used and may be changed in the settings.
 */
object BuildConfig {
    const val FORCE_CONFIG_LANG = false
    const val USE_DEVICE_LOCALE = true
}
