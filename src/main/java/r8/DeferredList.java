package r8;

import d9.ValueSupplier;
import java.util.ArrayList;
import java.util.List;

// A list filled from suppliers: until it is resolved values is null and suppliers wait in providers.
public class DeferredList {
    public List<Object> values;
    public final List<ValueSupplier> providers = new ArrayList<>();
}
