/*
 * Turns the callback-based billing connection into an RxJava stream. Each subscription builds its
 * own client, starts the connection and reports the setup result through the emitter. Success
 * emits the client, while a failed setup or a later disconnect becomes an error. A timer guards
 * only the wait for that first emission. Callers such as PurchaseCacheWriter take the first client
 * and end its connection themselves.
 */
package app.data.cache

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import de.bz.android.freundschaftsspruecheall.domain.exceptions.GooglePlayServiceException
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Connection to Google Play billing.
 */
object IAPUtil {

    /**
     * Counted from subscription until the first client is emitted.
     */
    private const val CONNECTION_TIMEOUT_SECONDS = 10L

    /**
     * Connects a new billing client whose purchase updates go to the given listener.
     *
     * @return the connected client, emitted once; the stream stays open so that a lost connection
     * still arrives as an error. A failed setup, a lost connection or no answer within
     * [CONNECTION_TIMEOUT_SECONDS] fail with [GooglePlayServiceException]. Disposing does not end
     * the connection: the client stays usable, and whoever holds it ends it.
     */
    fun connectToGooglePlay(context: Context, listener: PurchasesUpdatedListener): Observable<BillingClient> {
        // Observable.create runs this block again for every subscriber, so two subscriptions make
        // two separate clients and two connections.
        return Observable.create<BillingClient> { emitter ->
            val billingClient = BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK response counts as connected; any other code ends the stream with
                    // an error.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(billingClient)
                    } else {
                        // tryOnError neither throws nor reaches the global error handler when the
                        // stream has already ended or been disposed. Both callbacks can still fire
                        // after the timeout.
                        emitter.tryOnError(GooglePlayServiceException(billingResult.responseCode.toString()))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // Before setup finishes, this fails the connection attempt. After it, only a
                    // subscriber still listening gets the error; one that took just the first
                    // client no longer sees it.
                    emitter.tryOnError(GooglePlayServiceException("disconnected"))
                }
            })
        }.timeout(
            // Only the connection itself is timed; once connected the client may wait for ever.
            Observable.timer(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS),
            Function<BillingClient, Observable<Long>> { Observable.never() },
            Observable.error(GooglePlayServiceException("timeout"))
        )
    }
}
