package home.observers

import android.widget.ImageButton
import j.l.o_2

/**
 * Disables the buttons while the observed flag is true.
 */
class ButtonsEnabledObserver<T>(private val buttons: Array<ImageButton>) : o_2 {

  override fun a(data: Any?) {
    // Null or non-Boolean data fails this cast.
    val animationRunning = data as Boolean
    for (button in buttons) {
      button.isEnabled = !animationRunning
    }
  }

}
