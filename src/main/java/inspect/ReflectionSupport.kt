/*
 * Holds one shared SupportHandle and writes a constructor as its class name plus simple parameter
 * names, for example "a.B(int, String)".
 */
package inspect

import handles.SupportHandle
import java.lang.reflect.Constructor

object ReflectionSupport {
    @JvmField
    val handle = SupportHandle()

    /** "pkg.Type(Param1, Param2)", for error messages. */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
}
