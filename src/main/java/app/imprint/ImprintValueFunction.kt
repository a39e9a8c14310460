/*
 * Supplies the Imprint it was constructed with on every call.
 */
package app.imprint

import de.bz.android.freundschaftsspruecheall.domain.model.Imprint

class ImprintValueFunction(private val imprint: Imprint) : () -> Imprint {
    override fun invoke() = imprint
}
