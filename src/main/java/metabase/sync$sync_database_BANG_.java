/*
 * Runs the full sync for one database as a chain, where each step receives the value the previous
 * step returned and the last step's result is returned to the caller.
 */
package metabase;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// (fn [database] (update-field-values! (analyze-db! (sync-db-metadata! database))))
public final class sync$sync_database_BANG_ extends AFunction {
    public static final Var const__0 = RT.var("metabase.sync.sync-metadata", "sync-db-metadata!");
    public static final Var const__1 = RT.var("metabase.sync.analyze", "analyze-db!");
    public static final Var const__2 = RT.var("metabase.sync.field-values", "update-field-values!");

    public Object invoke(Object database) {
        // The vars are read on every call, so rebinding any step function takes effect without
        // creating a new instance of this class.
        Object synced = ((IFn) const__0.getRawRoot()).invoke(database);
        Object analyzed = ((IFn) const__1.getRawRoot()).invoke(synced);
        return ((IFn) const__2.getRawRoot()).invoke(analyzed);
    }
}
