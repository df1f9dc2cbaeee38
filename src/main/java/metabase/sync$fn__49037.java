/*
 * Defines sync-database! in metabase.sync by attaching arglists and doc metadata to its var, then
 * binding the var's root to a new sync$sync_database_BANG_ instance and returning the var.
 */
package metabase;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// (defn sync-database! ...)
public final class sync$fn__49037 extends AFunction {
    public static final Var const__0 = RT.var("metabase.sync", "sync-database!");
    public static final IPersistentMap const__1 = RT.map(RT.keyword(null, "arglists"), RT.list(RT.vector(Symbol.intern(null, "database"))), RT.keyword(null, "doc"), "Perform all the different sync operations synchronously for DATABASE:\n  sync its metadata, analyze its fields, then cache their field values.");

    public Object invoke() {
        const__0.setMeta(const__1);
        // Each call of invoke replaces the root with a fresh function object.
        const__0.bindRoot(new sync$sync_database_BANG_());
        return const__0;
    }
}
