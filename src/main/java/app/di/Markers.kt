/*
 * Declares a component interface that exposes list and imprint repositories, a reads-count use
 * case and a purchase manager. Its builder takes an ActivityModule before build().
 */
package app.di

import app.core.repository.ImprintRepository
import app.core.repository.PoemListRepository
import app.iap.purchase.PurchaseManager
import app.usecase.gamification.IncreaseReadsCountUseCase

/**
 * The per-screen component that BillingActivity hands to inject; Marker builds it.
 */
interface Markers {
    fun provideFavoriteRepository(): PoemListRepository

    fun provideIncreaseReadsCountUseCase(): IncreaseReadsCountUseCase

    /**
     * Despite its name, this returns a PurchaseManager.
     */
    fun provideAppDependencies(): PurchaseManager

    fun provideDbFavoriteRepository(): PoemListRepository

    fun provideDbImprintRepository(): ImprintRepository

    interface Marker {
        fun activityModule(activityModule: ActivityModule): Marker

        fun build(): Markers
    }
}
