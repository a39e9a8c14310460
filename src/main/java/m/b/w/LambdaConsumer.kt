/*
 * Lets an untyped Kotlin lambda serve as an RxJava Consumer, such as onNext.
 */
package m.b.w

import io.reactivex.functions.Consumer

/**
 * Adapts a lambda to Consumer, passing each item to it unchanged, null included.
 */
internal class LambdaConsumer(val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

}
