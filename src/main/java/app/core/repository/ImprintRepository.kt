package app.core.repository

import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import io.reactivex.Single

/**
 * Gets and saves the app's single Imprint, each as a Single.
 */
interface ImprintRepository {
    /**
     * @return The [Imprint] of this app
     */
    fun getImprint(): Single<Imprint>

    /**
     * @param imprint The [Imprint] to save
     */
    fun setImprint(imprint: Imprint): Single<Unit>
}
