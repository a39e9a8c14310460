package app.data.cloud

import io.reactivex.functions.BiConsumer

/**
 * Appends data to the end of list in order and leaves data itself unchanged.
 */
object ListMerger : BiConsumer<MutableList<Any>, MutableList<Any>> {
    override fun accept(list: MutableList<Any>, data: MutableList<Any>) {
        list.addAll(data)
    }
}
