/*
 * Keeps mutable favorite, share and read counters with level, ad flag and read goal; the default
 * state starts at level 1 with a goal of ten reads.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

data class GameStatus(
    val id: Long,
    var favoritesCount: Int,
    var sharesCount: Int,
    var readsCount: Int,
    var level: Int,
    var shouldShowAd: Boolean,
    var goalReads: Int,
    var totalPoemsCount: Long = 0
) {
    /**
     * True at each positive multiple of goalReads, so a goal of 10 gives true at 10 and 20 but not
     * 0; goalReads must be non-zero.
     */
    fun isNewLevel(): Boolean =
        readsCount > 0 && readsCount % goalReads == 0

    companion object {
        fun getDefault(): GameStatus =
            GameStatus(
                id = 0,
                favoritesCount = 0,
                sharesCount = 0,
                readsCount = 0,
                level = 1,
                shouldShowAd = false,
                goalReads = 10
            )
    }
}
