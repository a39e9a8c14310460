package app.data.cloud

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.functions.Function

class LoadPoemsWithDefaults(val poemsRepository: PurchaseRepositoryImpl) :
    Function<List<Poem>, Any> {

    /**
     * Whatever list the loading steps produce, the given default poems are placed in front of it.
     */
    override fun apply(defaultPoems: List<Poem>): Any {
        return poemsRepository.fetchPurchasedProducts()
            .c()
            .b(ProductsToList)
            .c(FetchPurchasedPoemsOnError(this))
            .a(ProductsToListSuccess, ProductsToListError)
            .b(PrependDefaultPoems(defaultPoems))
    }

}
