package app.data.cloud

import io.reactivex.functions.Function

class ReloadMetadataMapper(val poemsRepository: PurchaseRepositoryImpl) : Function<Unit, Any> {
    /**
     * The Unit input is ignored; each call starts a new metadata reload.
     */
    override fun apply(unit: Unit): Any {
        return poemsRepository.metadataSource.reloadMetadata()
    }
}
