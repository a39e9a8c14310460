/*
 * Declares a component contract that exposes a poems repository and a sync use case. Its nested
 * builder takes three modules, each setter returning the builder so calls chain, before build()
 * yields the component.
 */
package app.di

import app.core.repository.PoemsRepository
import app.di.database.FirebaseModule
import app.di.database.RepositoryModule
import app.di2.UseCaseFactory
import app.usecase.sync.SyncPoemsUseCase

interface ActivityHost {
    fun provideDbPoemsRepository(): PoemsRepository

    fun provideSyncUseCase(): SyncPoemsUseCase

    /**
     * Builds the worker component from its three modules.
     */
    interface HostListener {
        fun firebaseModule(firebaseModule: FirebaseModule): HostListener

        fun repositoryModule(repositoryModule: RepositoryModule): HostListener

        fun useCaseFactory(useCaseFactory: UseCaseFactory): HostListener

        fun build(): ActivityHost
    }
}
