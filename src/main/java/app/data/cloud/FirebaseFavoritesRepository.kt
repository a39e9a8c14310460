/*
 * Reads and writes the signed-in user's favorite poem ids in the Realtime Database under
 * favorites/<uid>/<locale>, each stored as a child keyed by the id with the id as its value.
 * getPoems waits on isConnected, reads that node through readSnapshot, collects the long child
 * values and loads each poem from dbPoemsRepository. setFavorite writes or clears one child
 * through awaitTask. Both build the node with favoritesReference, so both need a signed-in user.
 */
package app.data.cloud

import app.core.repository.PoemListRepository
import app.core.repository.PoemsRepository
import app.core.repository.SearchRepository
import app.core.repository.ThemeRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import de.bz.android.freundschaftsspruecheall.domain.exceptions.AuthenticationException
import de.bz.android.freundschaftsspruecheall.domain.exceptions.ValueNotFoundInRealtimeDatabase
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single
import io.reactivex.functions.Function

class FirebaseFavoritesRepository(
    internal val firebaseDatabase: FirebaseDatabase,
    internal val firebaseAuth: FirebaseAuth,
    internal val dbPoemsRepository: PoemsRepository,
    internal val deviceRepository: ThemeRepository,
    internal val localeRepository: SearchRepository
) : PoemListRepository {

    /**
     * Throws AuthenticationException when no user is signed in. The locale segment keeps one
     * separate favorites list per locale for the same uid.
     */
    private fun favoritesReference(
        repository: FirebaseFavoritesRepository = this
    ) = with(repository) {
        firebaseAuth.currentUser?.let {
            firebaseDatabase
                .getReference("favorites")
                .child(it.uid)
                .child(localeRepository.getLocale())
        } ?: throw AuthenticationException()
    }

    /**
     * ValueNotFoundInRealtimeDatabase from any step becomes an empty list through
     * IgnoreMissingValueMapper. Any other error, such as AuthenticationException, still fails the
     * Single.
     */
    override fun getPoems() =
        deviceRepository.isConnected()
            .flatMap {
                readSnapshot {
                    this.favoritesReference()
                }
            }
            .toObservable()
            .flatMapIterable(FavoritesSnapshotMapper)
            .collect(
                { mutableListOf<Long>() },
                // entries without a long value are skipped
                { list, snapshot -> snapshot.getValue(Long::class.java)?.let { list.add(it) } }
            )
            .toObservable()
            .flatMapIterable(ListIdentityMapper)
            .flatMap {
                // flatMap merges the lookups, so the poem order need not follow the id order in
                // the snapshot.
                dbPoemsRepository.getPoemById(it).toObservable()
            }
            .collect(
                { mutableListOf<Poem>() },
                { list, poem -> list.add(poem) }
            )
            .map(ListCopyMapper)
            .onErrorReturn(IgnoreMissingValueMapper)

    /**
     * favoritesReference runs inside map, so a missing user reaches the caller as an error of the
     * Single rather than a throw at call time.
     */
    override fun setFavorite(poemId: Long, favorite: Boolean) =
        deviceRepository.isConnected()
            .map {
                this.favoritesReference()
            }
            .flatMap {
                awaitTask {
                    if (favorite)
                        // The key is the id as a string and the value is the id as a long, which
                        // is what getPoems reads back. Setting null removes the child.
                        it.child(poemId.toString()).setValue(poemId)
                    else
                        it.child(poemId.toString()).setValue(null)
                }
            }
            .onErrorResumeNext(NullPointerToEmptyMapper)

    object IgnoreMissingValueMapper
        : Function<Throwable, List<Poem>> {
        override fun apply(it: Throwable): List<Poem> =
            if (it is ValueNotFoundInRealtimeDatabase) emptyList() else throw it
    }

    object FavoritesSnapshotMapper
        : Function<DataSnapshot, Iterable<DataSnapshot>> {
        override fun apply(it: DataSnapshot): Iterable<DataSnapshot> = it.children
    }

    /**
     * Returns a new read-only copy, so callers never hold the mutable list built in collect.
     */
    object ListCopyMapper
        : Function<List<Poem>, List<Poem>> {
        override fun apply(it: List<Poem>) = it.toList()
    }

    object ListIdentityMapper
        : Function<List<Long>, List<Long>> {
        override fun apply(it: List<Long>) = it
    }

    /**
     * A NullPointerException from any step counts as success with Unit, while every other error
     * passes through unchanged.
     */
    object NullPointerToEmptyMapper
        : Function<Throwable, Single<Unit>> {
        override fun apply(throwable: Throwable): Single<Unit> =
            if (throwable is NullPointerException) Single.just(Unit) else Single.error(throwable)
    }
}
