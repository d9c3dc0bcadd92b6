// Stand-in for an obfuscated androidx.fragment activity class (a FragmentActivity).
package androidx.fragment.app

import android.app.Activity

open class z : Activity()
