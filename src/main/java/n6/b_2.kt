package n6

// A factory is a provider that builds a new value.
interface b_2 : bc.a_2
