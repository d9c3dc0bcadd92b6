// Stand-in for the AppMetrica core API's FunctionWithThrowable.
package io.appmetrica.analytics.coreapi.internal.backport

fun interface FunctionWithThrowable {
    fun apply(input: Any?): Any?
}
