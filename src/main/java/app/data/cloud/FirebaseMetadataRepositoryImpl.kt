/*
 * Reads the last sync version from the Firebase Realtime Database at
 * poems/metadata/<locale>/syncVersion. The read starts only after the device repository's
 * connection Single succeeds. The locale comes from the search repository, and when no node exists
 * for it, the "en" node is read instead. Writing is not supported from this cloud source.
 */
package app.data.cloud

import app.core.repository.MetadataRepository
import app.core.repository.SearchRepository
import app.core.repository.ThemeRepository
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.Single

internal class FirebaseMetadataRepositoryImpl(
    private val firebaseDatabase: FirebaseDatabase,
    private val deviceRepository: ThemeRepository,
    private val localeRepository: SearchRepository
) : MetadataRepository {
    override fun getLastSyncTime(): Single<Long> {
            return deviceRepository
                .isConnected()
                .flatMap {
                    // Whatever isConnected emits is ignored; the read runs only once that Single
                    // succeeds, and an error from it ends the chain.
                    readSnapshot {
                        getMetadataReference(
                            localeRepository.getLocale()
                        )
                    }
                }
                // Falls back to the English metadata when the locale has none
                .flatMap { snapshot: DataSnapshot ->
                    if (!snapshot.exists()) {
                        readSnapshot {
                            getMetadataReference("en")
                        }
                    } else Single.just(snapshot)
                }
                .map { snapshot: DataSnapshot ->
                    snapshot.child(SYNC_VERSION_KEY)
                }
                .map { snapshot: DataSnapshot -> snapshot.getValue(Long::class.java) }
        }

    override fun setLastSyncTime(lastSyncTime: Long): Single<Unit> {
        // Always returns a failing Single without touching the database.
        return Single.error<Unit>(UnsupportedOperationException("Cannot set sync syncVersion to cloud source"))
    }

    /**
     * Builds the path poems/metadata/<locale>, e.g. "de" gives poems/metadata/de.
     */
    private fun getMetadataReference(locale: String): DatabaseReference {
        return firebaseDatabase.getReference(POEMS_DATABASE_REFERENCE)
            .child(Companion.METADATA_DATABASE_REFERENCE)
            .child(locale)
    }

    companion object {
        private const val POEMS_DATABASE_REFERENCE = "poems"
        private const val METADATA_DATABASE_REFERENCE = "metadata"
        private const val SYNC_VERSION_KEY = "syncVersion"
    }
}
