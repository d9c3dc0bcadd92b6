package handles

/** Held by ReflectionSupport; callers only read the reference. */
class SupportHandle
