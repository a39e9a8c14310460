/*
 * Lets Kotlin lambdas be passed where RxJava expects an Action callback.
 */
package m.b.w

import io.reactivex.functions.Action

/**
 * Adapts a lambda to Action. Each run call invokes it and lets its exceptions propagate.
 */
internal class LambdaAction(val function: () -> Unit) : Action {
    override fun run() {
        function()
    }

}
