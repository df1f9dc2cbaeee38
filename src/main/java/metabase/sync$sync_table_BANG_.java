/*
 * Runs the same three-step chain for a single table. Each step gets the database together with the
 * table as returned by the step before it, and the field-values step's result is returned.
 */
package metabase;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// (fn [database table] the same three steps for TABLE alone, returning the table)
public final class sync$sync_table_BANG_ extends AFunction {
    public static final Var const__0 = RT.var("metabase.sync.sync-metadata", "sync-table-metadata!");
    public static final Var const__1 = RT.var("metabase.sync.analyze", "analyze-table!");
    public static final Var const__2 = RT.var("metabase.sync.field-values", "update-field-values-for-table!");

    public Object invoke(Object database, Object table) {
        Object synced = ((IFn) const__0.getRawRoot()).invoke(database, table);
        // Analysis works on the table returned by the metadata step, not on the caller's argument.
        Object analyzed = ((IFn) const__1.getRawRoot()).invoke(database, synced);
        return ((IFn) const__2.getRawRoot()).invoke(database, analyzed);
    }
}
