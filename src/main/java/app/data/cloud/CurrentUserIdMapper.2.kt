package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.exceptions.AuthenticationException
import io.reactivex.functions.Function

class CurrentUserIdMapper(
    private val owner: PurchaseRepository
) : Function<Boolean, String> {
    /**
     * When the flag is true, currentUser must be non-null, or !! throws NullPointerException.
     */
    override fun apply(it: Boolean) =
        if (it) owner.firebaseAuth.currentUser!!.uid
        else throw AuthenticationException()
}
