// Stand-in for the Flutter engine's obfuscated platform class v.
package io.flutter.plugin.platform

class v_2 {
    var lastFlag: Boolean? = null

    fun e(flag: Boolean) {
        lastFlag = flag
    }
}
