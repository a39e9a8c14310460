package app.di

import app.core.repository.PoemsRepository
import app.di.database.FirebaseModule
import app.di.database.RepositoryModule
import app.di2.UseCaseFactory
import app.usecase.sync.SyncPoemsUseCase

interface ActivityHost {
    fun providePresenter(): PoemsRepository

    fun provideSyncUseCase(): SyncPoemsUseCase

    /**
     * Builds the worker component from its three modules.
     */
    interface HostListener {
        fun screenModule(firebaseModule: FirebaseModule): HostListener

        fun databaseModule(repositoryModule: RepositoryModule): HostListener

        fun useCaseFactory(useCaseFactory: UseCaseFactory): HostListener

        fun build(): ActivityHost
    }
}
