/*
 * Holds factory methods that build app-level objects from the dependencies passed in, so callers
 * must wire them in order. The preferences-backed store and the supported locale codes feed the
 * locale repository. The WorkManager feeds both schedulers.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences

import androidx.work.WorkManager

import app.core.repository.SearchRepository
import app.core.repository.ShareRepository
import app.data.cloud.LocaleRepositoryImpl
import app.data.cloud.StartCountRepository
import app.poems.shared.common.base.BaseApplication
import app.res.LanguageIds
import app.scheduling.ComeBackScheduler
import app.scheduling.SyncScheduler

import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig

class AppModule(val application: BaseApplication) {
    fun createCacheRepository(sharedPreferences: SharedPreferences): ShareRepository {
        return StartCountRepository(sharedPreferences)
    }

    /**
     * Reads the codes from the string-array resource on every call; nothing here caches the
     * result.
     */
    fun getSupportedLocales(appContext: Context): Array<String> {
        return appContext.resources.getStringArray(LanguageIds.supported_language_codes)
    }

    fun createLocaleRepository(
        localeConfig: LocaleConfig, cacheRepository: ShareRepository,
        supportedLocales: Array<String>
    ): SearchRepository {
        return LocaleRepositoryImpl(localeConfig, cacheRepository, supportedLocales)
    }

    fun createComeBackScheduler(workManager: WorkManager, appBuildConfig: AppBuildConfig): ComeBackScheduler {
        return ComeBackScheduler(workManager, appBuildConfig)
    }

    fun createSyncScheduler(workManager: WorkManager): SyncScheduler {
        return SyncScheduler(workManager)
    }
}
