/*
 * A callback that receives one Boolean telling whether a key event was handled.
 */
package keyboard

fun interface KeyResponseHandler {
    fun onResponse(handled: Boolean)
}
