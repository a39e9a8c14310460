/*
 * Obtains three Android services from a Context: the connectivity manager, a private preferences
 * file and the WorkManager instance.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager

import androidx.work.WorkManager

class ServicesModule {
    fun provideConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun provideSharedPreferences(appContext: Context): SharedPreferences {
        // LocaleContextWrapper opens the same file name and mode directly, so both see the same
        // stored values.
        return appContext.getSharedPreferences("poems", Context.MODE_PRIVATE)
    }

    fun provideWorkManager(appContext: Context): WorkManager {
        return WorkManager.getInstance(appContext)
    }
}
