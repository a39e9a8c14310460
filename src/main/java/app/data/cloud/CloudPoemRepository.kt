/*
 * Serves poems from a Firebase Realtime Database tree as a list of Poem values. getPoems and
 * getPackagePoems follow one shape: wait for deviceRepository.isConnected() to succeed, read a
 * snapshot through readSnapshot, read a second snapshot when the first does not exist, then turn
 * each child into a Poem keyed by the child's key. getLocaleTag supplies the locale both for the
 * path and for every Poem built, and the internal reference getters are what helpers such as
 * LoadLocalePoemsFunction call back into. Poems from this source are always marked non-favorite.
 */
package app.data.cloud

import app.core.model.Maybe
import app.core.repository.PoemsRepository
import app.core.repository.SearchRepository
import app.core.repository.ThemeRepository
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/**
 * Read-only cloud source. Only getPoems and getPackagePoems return data; every other PoemsRepository
 * operation fails through its returned Single.
 */
class CloudPoemRepository(
    private val deviceRepository: ThemeRepository,
    private val firebaseDatabase: FirebaseDatabase,
    private val localeRepository: SearchRepository
) : PoemsRepository {

    /**
     * Writes are refused by failing the returned Single rather than by throwing, so the error
     * reaches subscribers.
     */
    override fun savePoem(poem: Poem): Single<Unit> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot set poem to cloud source"
            )
        )
    }

    override fun getNextPoem(id: Long): Single<Maybe<Poem>> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot get next poem directly from cloud source"
            )
        )
    }

    /**
     * Called again for each poem built, so every Poem carries the locale current when its child is
     * collected.
     */
    internal fun getLocaleTag(): String {
        return localeRepository.getLocale()
    }

    override fun getPoemById(poemId: Long): Single<Poem> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot fetch poem by id from cloud source."
            )
        )
    }

    override fun getPreviousPoem(id: Long): Single<Maybe<Poem>> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot get previous poem directly from cloud source"
            )
        )
    }

    override fun getRandomPoem(): Single<Poem> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot fetch random poem from cloud source."
            )
        )
    }

    override fun getLastPoem(): Single<Poem> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot get first poem directly from cloud source"
            )
        )
    }

    override fun getPoemCount(): Single<Long> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot fetch poem cound from cloud source."
            )
        )
    }

    override fun getFirstPoem(): Single<Poem> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot get last poem directly from cloud source"
            )
        )
    }

    /**
     * The path is poems/<locale>, so locale "de" points at poems/de.
     */
    internal fun getLocalePoemsReference(locale: String): DatabaseReference {
        return firebaseDatabase.getReference("poems").child(locale)
    }

    override fun savePoems(poems: List<Poem>): Single<Unit> {
        return Single.error(
            UnsupportedOperationException(
                "Cannot set poems to cloud source"
            )
        )
    }

    /**
     * The value emitted by isConnected is discarded; only an error from it stops the chain before
     * any read.
     */
    override fun getPoems(): Single<List<Poem>> {
        return deviceRepository.isConnected()
            .map { getLocaleTag() }
            .flatMap { deviceLocale ->
                readSnapshot(LoadLocalePoemsFunction(this, deviceLocale))
            }.flatMap { firebaseDataSnapshot ->
                // No poems stored for the current locale: load them from the fallback reference
                if (!firebaseDataSnapshot.exists()) {
                    // If this second snapshot is also missing, it has no children and the result
                    // is an empty list.
                    readSnapshot(DefaultLocaleSupplier(this))
                } else {
                    Single.just(firebaseDataSnapshot)
                }
            }.toObservable().flatMapIterable { firebaseDataSnapshot ->
                return@flatMapIterable firebaseDataSnapshot.children
            }.collect(
                Callable {
                    @Suppress("RemoveExplicitTypeArguments")
                    return@Callable mutableListOf<Poem>()
                }, BiConsumer { emittedList, dataSnapshot ->
                    val id = dataSnapshot.key
                    // Children with a null or empty key are skipped; a key that is not a decimal
                    // number makes toLong throw inside the collector, which fails the whole
                    // Single.
                    if (!id.isNullOrEmpty()) {
                        val poemCandidate = dataSnapshot.getValue(String::class.java)
                        // Children whose value is null or empty are dropped, so the list can be
                        // shorter than the snapshot's child count.
                        if (!poemCandidate.isNullOrEmpty()) {
                            val poem = Poem(
                                poemId = id.toLong(),
                                content = poemCandidate,
                                isFavorite = false,
                                currentLocale = getLocaleTag()
                            )
                            emittedList.add(poem)
                        }
                    }
                }).map(
                Function {
                    // Copies into a read-only List so callers do not receive the mutable
                    // accumulator.
                    return@Function it.toList()
                }
            )
    }

    /**
     * Reads the snapshot chosen by DefaultLanguageSupplier for the package first, and the one from
     * EnglishLocaleSupplier only when that does not exist; the value from isConnected is ignored,
     * as in getPoems.
     */
    override fun getPackagePoems(purchasePackageName: String): Single<List<Poem>> {
        return deviceRepository.isConnected().flatMap {
            readSnapshot(DefaultLanguageSupplier(this, purchasePackageName))
        }.flatMap { firebaseDataSnapshot ->
            if (!firebaseDataSnapshot.exists()) {
                readSnapshot(EnglishLocaleSupplier(this, purchasePackageName))
            } else {
                Single.just(firebaseDataSnapshot)
            }
        }.toObservable().flatMapIterable {
            return@flatMapIterable it.children
        }.collect(
            Callable {
                @Suppress("RemoveExplicitTypeArguments")
                return@Callable mutableListOf<Poem>()
            },
            BiConsumer { emittedList: MutableList<Poem>, dataSnapshot: DataSnapshot ->
                val id = dataSnapshot.key
                if (!id.isNullOrEmpty()) {
                    val poemCandidate = dataSnapshot.getValue(String::class.java)
                    if (!poemCandidate.isNullOrEmpty()) {
                        // currentLocale still comes from the device locale tag, not from the
                        // package reference that was read.
                        val poem = Poem(
                            poemId = id.toLong(),
                            content = poemCandidate,
                            isFavorite = false,
                            currentLocale = getLocaleTag()
                        )
                        emittedList.add(poem)
                    }
                }
            }).map { mutableList -> return@map mutableList.toList() }
    }

    /**
     * The package name is the root node and the country its child, so package "p1" and country
     * "de" resolve to p1/de.
     */
    internal fun getPackagePoemsReference(country: String, packageId: String): DatabaseReference {
        return firebaseDatabase.getReference(packageId).child(country)
    }
}
