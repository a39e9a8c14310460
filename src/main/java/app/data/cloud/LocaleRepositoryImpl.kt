/*
 * Chooses the content locale. A forced config locale is returned as it is. Otherwise the config
 * default is replaced by the device's primary language when that lookup is enabled and the
 * language is supported. The result then goes through the share repository's getUserLocale.
 */
package app.data.cloud

import android.content.res.Resources
import android.os.Build
import app.core.repository.SearchRepository
import app.core.repository.ShareRepository
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig
import java.util.Locale

class LocaleRepositoryImpl(
    private val localeConfig: LocaleConfig,
    private val cacheRepository: ShareRepository,
    private val supportedLanguageCodes: Array<String>
) : SearchRepository {
    override fun getLocale(): String {
        if (localeConfig.forceConfigLocale) {
            return localeConfig.locale
        }

        var locale = localeConfig.locale
        if (localeConfig.loadDeviceLocale) {
            // From API 24 the first entry of the system locale list is used; older releases expose
            // a single locale.
            val deviceLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales.get(0)
            } else {
                Resources.getSystem().configuration.locale
            }

            var language: String? = null
            // Only a listed code replaces the default, e.g. device "fr" with supported ["de","en"]
            // keeps localeConfig.locale.
            if (supportedLanguageCodes.indexOf(deviceLocale.language) >= 0) {
                language = deviceLocale.language
            }
            if (language != null && language.isNotEmpty()) {
                locale = language
            }
        }

        return cacheRepository.getUserLocale(locale)
    }
}
