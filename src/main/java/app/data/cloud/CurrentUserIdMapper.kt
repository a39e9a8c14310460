package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.exceptions.AuthenticationException
import io.reactivex.functions.Function

class CurrentUserIdMapper(
    val purchaseRepository: PurchaseRepository
) : Function<Boolean, String> {

    /**
     * A false flag throws before the user is read; when the flag is true, currentUser must be
     * non-null, or !! throws NullPointerException.
     */
    override fun apply(authenticated: Boolean): String {
        if (!authenticated) throw AuthenticationException()
        val currentUser = purchaseRepository.firebaseAuth.currentUser
        return currentUser!!.uid
    }

}
