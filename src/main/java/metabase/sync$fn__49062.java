/*
 * Defines sync-table! in metabase.sync by giving its var the two-argument arglist and doc
 * metadata, then binding the root to a new sync$sync_table_BANG_ and returning the var.
 */
package metabase;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// (defn sync-table! ...)
public final class sync$fn__49062 extends AFunction {
    public static final Var const__0 = RT.var("metabase.sync", "sync-table!");
    public static final IPersistentMap const__1 = RT.map(RT.keyword(null, "arglists"), RT.list(RT.vector(Symbol.intern(null, "database"), Symbol.intern(null, "table"))), RT.keyword(null, "doc"), "Perform all the different sync operations synchronously for a given TABLE of DATABASE.");

    public Object invoke() {
        const__0.setMeta(const__1);
        const__0.bindRoot(new sync$sync_table_BANG_());
        return const__0;
    }
}
