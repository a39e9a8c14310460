package app.data.cloud

import io.reactivex.functions.Function

internal object ListMapper : Function<List<CharSequence?>, List<String>> {
    override fun apply(items: List<CharSequence?>): List<String> {
        // A read-only copy, each item as its text.
        return items.map { it.toString() }
    }
}
