/*
 * Sets up the metabase.sync namespace. It refers clojure.core into the namespace, then requires
 * the metadata, analyze and field-values namespaces whose vars the sync functions call. The loader
 * binding is pushed first and popped in finally, so it is undone even when a require throws.
 */
package metabase;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The ns form's loading fn: (refer 'clojure.core), then requires the three sync steps.
public final class sync$loading__6721__auto____46280 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final AFn const__1 = Symbol.intern(null, "clojure.core");
    public static final Var const__2 = RT.var("clojure.core", "require");
    public static final AFn const__3 = Symbol.intern(null, "metabase.sync.sync-metadata");
    public static final AFn const__4 = Symbol.intern(null, "metabase.sync.analyze");
    public static final AFn const__5 = Symbol.intern(null, "metabase.sync.field-values");

    public Object invoke() {
        // Binding Compiler.LOADER to this class's loader makes the required namespaces load
        // through the same loader that loaded this one.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, this.getClass().getClassLoader()));
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            return ((IFn) const__2.getRawRoot()).invoke(const__3, const__4, const__5);
        } finally {
            Var.popThreadBindings();
        }
    }
}
