/*
 * A single-method test on a View, returning whether it matches.
 */
package views

import android.view.View

fun interface ViewPredicate {
    fun matches(view: View): Boolean
}
