/*
 * Bundles an executor, backend, scheduler, store and guard passed in together.
 */
package q6

import java.util.concurrent.Executor

class a_2(
    val executor: Executor,
    val backend: m6.d_2,
    val scheduler: c_2,
    val store: s6.d_2,
    val guard: t6.c_2
)
