/*
 * Provides one process-wide allocator, built once when the companion initializes. It looks up
 * sun.misc.Unsafe by reflection and forwards newInstance to its allocateInstance, which skips
 * constructors, so field initializers do not run. If any lookup step throws an Exception, shared
 * is instead an allocator that throws UnsupportedOperationException on every call.
 */
package reflect

/** Creates objects without running any constructor. */
abstract class InstanceAllocator {
    abstract fun newInstance(type: Class<*>): Any

    companion object {
        @JvmField
        val shared: InstanceAllocator = create()

        private fun create(): InstanceAllocator = try {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val field = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }
            val unsafe = field.get(null)
            val allocate = unsafeClass.getMethod("allocateInstance", Class::class.java)
            object : InstanceAllocator() {
                override fun newInstance(type: Class<*>): Any = allocate.invoke(unsafe, type)
            }
        } catch (e: Exception) {
            object : InstanceAllocator() {
                override fun newInstance(type: Class<*>): Any =
                    throw UnsupportedOperationException("Cannot allocate $type: no allocator available")
            }
        }
    }
}
