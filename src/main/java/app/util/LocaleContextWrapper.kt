/*
 * Applies a chosen locale to a Context. applyLocaleConfig builds the locale repository from the
 * "poems" preferences and the supported-codes resource, asks it for the locale, and passes that to
 * wrapWithLocale. On API 24 and later, a new configuration context is returned. On older versions,
 * the process default locale and the given context's resources are updated in place, and the same
 * context is returned.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList

import app.data.cloud.LocaleRepositoryImpl
import app.data.cloud.StartCountRepository
import app.res.LanguageIds

import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig

import java.util.Locale

/**
 * wrapper for locale based context setting when used on [Context]
 */
internal class LocaleContextWrapper {
    fun wrapWithLocale(context: Context, locale: String?): Context {
        var context = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The locale must be non-null; a null value throws a NullPointerException here and in
            // the older-API branch.
            val localeFromConfig = Locale(locale!!)
            val config = context.resources.configuration
            val locales = LocaleList(localeFromConfig)
            config.setLocales(locales)
            context = context.createConfigurationContext(config)
        } else {
            val newLocale = Locale(locale!!)
            Locale.setDefault(newLocale)
            val resources = context.resources
            val configuration = resources.configuration
            // This mutates the shared Resources object, so anything that holds these resources
            // sees the new locale, not just the returned context.
            configuration.locale = newLocale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }

    companion object {
        // resolves the locale to use and applies it to the given context
        fun applyLocaleConfig(context: Context?, localeConfig: LocaleConfig): Context? {
            var newContext = context
            // A null context skips all the work and is returned as null.
            if (null != newContext) {
                val cacheRepository = StartCountRepository(
                    context!!.getSharedPreferences(
                        "poems",
                        Context.MODE_PRIVATE
                    )
                )
                val localeRepository = LocaleRepositoryImpl(
                    localeConfig,
                    cacheRepository,
                    context.resources
                        .getStringArray(LanguageIds.supported_language_codes)
                )
                // The locale string comes from the repository, which is built with the given
                // config, the cached preferences and the supported codes.
                newContext = LocaleContextWrapper().wrapWithLocale(context, localeRepository.getLocale())
            }
            return newContext
        }
    }
}
