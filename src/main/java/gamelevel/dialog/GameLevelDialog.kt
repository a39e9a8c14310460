/*
 * Shows a level-up summary for one GameStatus. onCreateView inflates the layout and binds the
 * views, onStart fills them with the level and the share, favorite and read counts, and the
 * continue button runs onShowMoreListener before it dismisses. Touches outside the dialog never
 * close it.
 */
package gamelevel.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.res.R
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import androidx.fragment.app.DialogFragment

class GameLevelDialog(private val gameStatus: GameStatus, private val onShowMoreListener: () -> Unit) : DialogFragment() {

  /**
   * These views are assigned in onCreateView(); reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var fragmentGameLevelTvLevel: TextView

  private lateinit var tvSharesCount: TextView

  private lateinit var tvFavoritesCount: TextView

  private lateinit var tvPoemsSeenCount: TextView

  private lateinit var btContinue: Button

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(R.layout.fragment_dialog_game_level, container, false)
    with(root) {
      // Each !! turns a missing id into a NullPointerException while the view is being created.
      fragmentGameLevelTvLevel = findViewById(R.id.fragmentGameLevelTvLevel)!!
      tvSharesCount = findViewById(R.id.fragmentGameLevelTvSharesValue)!!
      tvFavoritesCount = findViewById(R.id.fragmentGameLevelTvFavoritesValue)!!
      tvPoemsSeenCount = findViewById(R.id.fragmentGameLevelTvTotalPoemsSeenValue)!!

      btContinue = findViewById(R.id.fragmentGameLevelBtContinue)!!
      // The listener runs before dismiss(), so it is called while the dialog is still showing.
      btContinue.setOnClickListener {
        onShowMoreListener()
        dismiss()
      }

    }
    return root

  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      // Touches outside do not close the dialog; the observer also sets isCancelable false.
      setCanceledOnTouchOutside(false)
    }
  }


  /**
   * This only calls super, so the lateinit fields still point at the old views afterwards.
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Runs after onCreateView() has bound the views, so the lateinit fields are set here.
   */
  override fun onStart() {
    super.onStart()
    // The level is passed to R.string.level as text; for example, level 3 fills the string's
    // placeholder with "3".
    fragmentGameLevelTvLevel.text = requireContext().getString(R.string.level, gameStatus.level.toString())
    tvSharesCount.text = gameStatus.sharesCount.toString()
    tvFavoritesCount.text = gameStatus.favoritesCount.toString()
    tvPoemsSeenCount.text = gameStatus.readsCount.toString()
  }


}
