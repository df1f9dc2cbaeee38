/*
 * Sets up and loads a Clojure namespace. The static block first fills the constant fields through
 * __init0. It then pushes namespace and class-loader bindings so that load runs with them, and
 * pops them afterwards even if load fails. load switches into the namespace, attaches its doc
 * metadata and runs the namespace's function objects in a fixed order.
 */
package metabase;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class sync__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__3;
    public static AFn const__4;
    
    static {
            // This must run before load, because load reads every constant field.
            __init0();
            
            Compiler.pushNSandLoader(sync__init.class.getClassLoader());
    
            try {
                load();
            } finally {
                // Pops the bindings pushed by pushNSandLoader, even when load throws.
                Var.popThreadBindings();
            }
    }

    public static void load() {

        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            // Replaces the namespace's metadata with the doc map in const__3. Namespace.find
            // returns null for a namespace that does not exist, so the in-ns call above must run
            // first.
            Namespace.find((Symbol) const__1).resetMeta((IPersistentMap) const__3);
            new sync$loading__6721__auto____46280().invoke();
            // const__1 and const__4 are different symbols, so this branch runs and sync$fn__49030
            // executes inside an STM transaction.
            if (!const__1.equals(const__4)) {
                LockingTransaction.runInTransaction(new sync$fn__49030());
            }
            new sync$fn__49037().invoke();
            new sync$fn__49062().invoke();
        } catch(Throwable thrown) {
            // Callers see the original throwable, unwrapped.
            throw rethrow(thrown);
        }
    }
    
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        // The symbol carries in its metadata the same doc text that const__3 holds.
        const__1 = (AFn) Symbol.intern(null, "metabase.sync").withMeta(RT.map(RT.keyword(null, "doc"), "Combined functions for running the entire Metabase sync process.\n   This delegates to a few distinct steps, which in turn are broken out even further:\n\n   1.  Sync Metadata      (`metabase.sync.sync-metadata`)\n   2.  Analysis           (`metabase.sync.analyze`)\n   3.  Cache Field Values (`metabase.sync.field-values`)\n\n   In the near future these steps will be scheduled individually, meaning those functions will\n   be called directly instead of calling the `sync-database!` function to do all three at once."));
        const__3 = (AFn) RT.map(RT.keyword(null, "doc"), "Combined functions for running the entire Metabase sync process.\n   This delegates to a few distinct steps, which in turn are broken out even further:\n\n   1.  Sync Metadata      (`metabase.sync.sync-metadata`)\n   2.  Analysis           (`metabase.sync.analyze`)\n   3.  Cache Field Values (`metabase.sync.field-values`)\n\n   In the near future these steps will be scheduled individually, meaning those functions will\n   be called directly instead of calling the `sync-database!` function to do all three at once.");
        const__4 = Symbol.intern(null, "clojure.core");
        
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without being declared. The
        // method never returns normally.
        throw (T)thrown;
    }
    
}
