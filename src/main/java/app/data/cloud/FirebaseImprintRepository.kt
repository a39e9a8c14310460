/*
 * Loads the imprint text for the current locale from imprint/<locale> in the Realtime Database and
 * falls back to imprint/en when that text is null or empty. getImprint waits on isConnected, maps
 * the snapshot into a Maybe, and wraps the final text in an Imprint. setImprint always fails with
 * UnsupportedOperationException.
 */
package app.data.cloud

import app.core.repository.ImprintRepository
import app.core.repository.SearchRepository
import app.core.repository.ThemeRepository
import app.core.model.Maybe
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import de.bz.android.freundschaftsspruecheall.domain.exceptions.ValueNotFoundInRealtimeDatabase
import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import io.reactivex.Single
import io.reactivex.functions.Function

class FirebaseImprintRepository(
    private val deviceRepository: ThemeRepository,
    private val localeRepository: SearchRepository,
    private val firebaseDatabase: FirebaseDatabase
) : ImprintRepository {

    private fun imprintReference(
        locale: String
    ): DatabaseReference =
        firebaseDatabase.getReference("imprint").child(locale)

    /**
     * getImprint calls this twice, once for the lookup and once for the Imprint it builds, so both
     * calls read the locale anew.
     */
    fun currentLocale() = localeRepository.getLocale()

    /**
     * The fallback locale is fixed to "en", and ImprintTextMapper's error message names that same
     * path.
     */
    private fun defaultImprint() = imprintReference("en")

    /**
     * A missing node for the locale becomes an empty Maybe so the English fallback runs. If English
     * is empty too, the Single fails with ValueNotFoundInRealtimeDatabase, and the Imprint always
     * carries the current locale, even when the English text was used.
     */
    override fun getImprint() =
        deviceRepository.isConnected()
            .flatMap {
                readSnapshot {
                    imprintReference(currentLocale())
                }
            }
            .map(ImprintSnapshotMapper)
            .onErrorResumeNext(ImprintNotFoundMapper)
            .flatMap {
                // an empty imprint for the current locale falls back to the English one
                if (!it.value.isNullOrEmpty()) {
                    Single.just(it)
                } else {
                    // ImprintNotFoundMapper is not applied to this read, so a
                    // ValueNotFoundInRealtimeDatabase here fails the Single.
                    readSnapshot {
                        defaultImprint()
                    }
                        .map(ImprintDataMapper)
                }
            }
            .map(ImprintTextMapper)
            .map { Imprint(it, currentLocale()) }

    /**
     * Only ValueNotFoundInRealtimeDatabase becomes an empty Maybe, which sends the chain to the
     * English fallback.
     */
    object ImprintNotFoundMapper
        : Function<Throwable, Single<Maybe<String>>> {
        override fun apply(it: Throwable) =
            if (it is ValueNotFoundInRealtimeDatabase) {
                Single.just(Maybe<String>(null))
            } else {
                Single.error(it)
            }
    }

    object ImprintSnapshotMapper
        : Function<DataSnapshot, Maybe<String>> {
        override fun apply(it: DataSnapshot) = Maybe(it.getValue(String::class.java))
    }

    object ImprintTextMapper
        : Function<Maybe<String>, String> {
        // Only null is checked here. If the English text is "", the Imprint carries "" rather than
        // failing.
        override fun apply(it: Maybe<String>) = it.value ?: throw ValueNotFoundInRealtimeDatabase("imprint/en")
    }

    override fun setImprint(imprint: Imprint): Single<Unit> =
        Single.error(
            UnsupportedOperationException(
                "Setting imprint value to cloud is not supported"
            )
        )
}
