package app.data.cloud

import io.reactivex.functions.BiConsumer

object ListAppender : BiConsumer<MutableList<CharSequence?>, k.c.d.h.a> {

    override fun accept(
        text: MutableList<CharSequence?>, child: k.c.d.h.a) {
        val value = child.b()
        // Only non-null, non-empty results of b() are appended.
        if (value != null && value.isNotEmpty()) {
            text.add(value)
        }
    }
}
