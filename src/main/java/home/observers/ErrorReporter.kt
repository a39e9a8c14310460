/*
 * Logs each Throwable at error level through Timber, as a (Throwable) -> Unit.
 */
package home.observers

import timber.log.Timber

object ErrorReporter : (Throwable) -> Unit {

  override fun invoke(error: Throwable) {
    Timber.e(error)
  }

}
