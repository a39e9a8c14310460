/*
 * Two static helpers: a string-resource lookup and a not-null check.
 */
package common.util

import android.content.Context

import androidx.annotation.StringRes

import dagger.internal.Preconditions

object CommonUtils {
    /**
     * The title text, resolved from the given context so that a locale-wrapped context gives its
     * language.
     */
    fun formatTitle(context: Context, @StringRes id: Int): CharSequence = context.getText(id)

    /**
     * Returns the reference itself so it can be used inline; null throws NullPointerException with
     * the message.
     */
    fun <T> checkNotNull(reference: T, errorMessage: String): T =
        Preconditions.checkNotNull(reference, errorMessage)
}
