package app.di.database

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import dagger.Module
import dagger.Provides
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig

/**
 * Provides Firebase-related dependencies such as [FirebaseDatabase] configured with the correct
 * database URL and [FirebaseAuth] singleton.
 *
 * This module expects FirebaseApp to be initialized beforehand.
 */
@Module
class FirebaseModule {
    /**
     * Creates a [FirebaseDatabase] instance for the URL stored in the app build config.
     *
     * @param appBuildConfig Build-time values for Firebase configuration.
     * @return The remote Firebase Realtime Database instance.
     */
    @Provides
    fun provideFirebaseDatabase(appBuildConfig: AppBuildConfig): FirebaseDatabase =
        FirebaseDatabase.getInstance(appBuildConfig.firebaseDatabaseUrl)

    /**
     * Provides the [FirebaseAuth] singleton instance.
     *
     * @return Firebase Authentication client.
     */
    @Provides
    fun provideFirebaseAuth(): FirebaseAuth =
        FirebaseAuth.getInstance()
}
