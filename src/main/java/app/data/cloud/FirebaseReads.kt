/*
 * Adapts the two Firebase callback styles to RxJava Singles: a one-time value listener for reads
 * and a Task completion listener for writes, which PurchasedPackageWriter chains on.
 */
package app.data.cloud

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.bz.android.freundschaftsspruecheall.domain.exceptions.ValueNotFoundInRealtimeDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Reads the node once. The snapshot is emitted also when the node does not exist
 * (exists() == false), so callers can fall back; a cancelled read fails with
 * [ValueNotFoundInRealtimeDatabase]. The reference is built on subscription, so an exception
 * thrown while building it reaches onError. Firebase calls back on the main thread; the result is
 * passed on on the io scheduler, so the following steps may use the database.
 */
fun readSnapshot(reference: () -> DatabaseReference): Single<DataSnapshot> =
    Single.create { emitter ->
        reference().addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A single-value listener is called once and then removed, so success is emitted
                // at most once.
                emitter.onSuccess(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                // A DatabaseError whose exception has no message still fails with a readable text.
                emitter.onError(ValueNotFoundInRealtimeDatabase(error.toException().message ?: "Read cancelled"))
            }
        })
    }.observeOn(Schedulers.io())

/**
 * Runs the write and completes with Unit once its Task succeeds; a failed Task fails with its
 * exception. As with [readSnapshot], the result is passed on on the io scheduler.
 */
fun <T> awaitTask(task: () -> Task<T>): Single<Unit> =
    Single.create { emitter ->
        task().addOnCompleteListener {
            // The listener runs on success, failure and cancellation alike. A cancelled Task is
            // not successful and has no exception, which the fallback below covers.
            if (it.isSuccessful) {
                emitter.onSuccess(Unit)
            } else {
                emitter.onError(it.exception ?: RuntimeException("Firebase task failed"))
            }
        }
    }.observeOn(Schedulers.io())
