/*
 * Plain holder of a locale string and two boolean flags, without value equality.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

class LocaleConfig(
    val locale: String,
    val forceConfigLocale: Boolean,
    val loadDeviceLocale: Boolean,
)
