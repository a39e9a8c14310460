/*
 * Wraps the current FeatureFlags.enabled value in a Maybe on each call.
 */
package app.di

import androidx.appcompat.app.AppCompatActivity

import app.core.model.Maybe
import app.res.FeatureFlags

class ActivityModule(activity: AppCompatActivity) {
    fun createEnabledFlag(): Maybe<Boolean> {
        return Maybe(FeatureFlags.enabled)
    }
}
