package app.core.repository

/**
 * Declares no members, yet SyncPoemsUseCase casts it to PurchaseRepositoryImpl.
 */
interface SyncRepository {

}
