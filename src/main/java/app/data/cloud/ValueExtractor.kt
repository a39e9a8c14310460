package app.data.cloud

import io.reactivex.functions.Function

object ValueExtractor : Function<k.c.d.h.a, Any> {
    /**
     * The result is typed Any, so callers must cast it themselves.
     */
    override fun apply(value: k.c.d.h.a): Any {
        return value.a()
    }
}
