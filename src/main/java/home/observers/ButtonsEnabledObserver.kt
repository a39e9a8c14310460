package home.observers

import android.widget.ImageButton
import androidx.lifecycle.Observer

/**
 * Disables the buttons while the observed flag is true.
 */
class ButtonsEnabledObserver(private val buttons: Array<ImageButton>) : Observer<Any?> {

  override fun onChanged(data: Any?) {
    // Null or non-Boolean data fails this cast.
    val isLoading = data as Boolean
    for (button in buttons) {
      button.isEnabled = !isLoading
    }
  }

}
