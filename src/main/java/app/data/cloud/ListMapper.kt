package app.data.cloud

import io.reactivex.functions.Function

internal object ListMapper : Function<List<*>, Any> {
    override fun apply(items: List<*>): Any {
        // Passes the whole list, not its items, to o.k.b.a.
        return o.k.b.a(items)
    }
}
