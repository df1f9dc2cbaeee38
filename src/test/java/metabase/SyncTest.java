/*
 * Builds an in-memory H2 database with two tables and loads metabase.sync once for the whole
 * class. The tests check that loading registers the namespace and its dependencies, and that both
 * sync functions return the expected enriched maps. Expected maps are written as Clojure source,
 * evaluated, then compared with Clojure equality.
 */
package metabase;

import static org.junit.Assert.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.Namespace;
import clojure.lang.Ref;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyncTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes, so
     * the later sync calls still see the tables.
     */
    static final String URL = "jdbc:h2:mem:sync_test;DB_CLOSE_DELAY=-1";
    static final Object DATABASE = Clojure.read("{:details {:connection-uri \"" + URL + "\"}}");
    /**
     * Four rows hold three distinct names because 'ann' appears twice, and the values come out
     * sorted: ann, bob, zoe.
     */
    static final String USERS =
        "{:schema \"PUBLIC\", :name \"users\", :fields [{:name \"name\", :base-type \"VARCHAR\","
        + " :fingerprint {:distinct-count 3, :nil-count 0}, :special-type :type/Category, :values [\"ann\" \"bob\" \"zoe\"]}]}";

    @BeforeClass
    public static void makeDatabaseAndLoad() throws Exception {
        try (Connection connection = DriverManager.getConnection(URL)) {
            // Row X gets a NULL category when X mod 3 is 0, 'cafe' for 1 and 'bar' for 2, so rows
            // 1 to 40 give 13 nulls; rank X mod 30 gives 30 distinct values.
            connection.createStatement().execute(
                "CREATE TABLE venues (id INT PRIMARY KEY, category VARCHAR(10), rank INT);"
                + "INSERT INTO venues SELECT X, CASE MOD(X, 3) WHEN 0 THEN NULL WHEN 1 THEN 'cafe' ELSE 'bar' END, MOD(X, 30)"
                + " FROM SYSTEM_RANGE(1, 40);"
                + "CREATE TABLE \"users\" (\"name\" VARCHAR(10)); INSERT INTO \"users\" VALUES ('zoe'), ('ann'), ('bob'), ('ann')");
        }
        // Loaded once per class; later requires of the namespace are skipped because it is then in
        // *loaded-libs*.
        Clojure.var("clojure.core", "require").invoke(Clojure.read("metabase.sync"));
    }

    static void assertEquiv(String expected, Object actual) {
        // eval lets the expected text hold forms such as (range 30), which a plain read would
        // leave as an unevaluated list.
        Object value = Clojure.var("clojure.core", "eval").invoke(Clojure.read(expected));
        // Util.equiv compares collections by contents, so a vector and a seq with the same items
        // are equal, and the message prints the actual value on failure.
        assertTrue("got " + Clojure.var("clojure.core", "pr-str").invoke(actual), Util.equiv(value, actual));
    }

    @Test
    public void loadsTheNamespace() {
        Object doc = Namespace.find(Symbol.intern("metabase.sync")).meta().valAt(Keyword.intern("doc"));
        assertTrue(((String) doc).startsWith("Combined functions for running the entire Metabase sync process."));
        // *loaded-libs* holds a ref, so it is dereferenced twice: once for the ref and once for
        // the set of symbols.
        Object loaded = ((Ref) ((Var) Clojure.var("clojure.core", "*loaded-libs*")).deref()).deref();
        for (String lib : new String[] {"metabase.sync", "metabase.sync.sync-metadata", "metabase.sync.analyze", "metabase.sync.field-values"}) {
            assertTrue(lib, ((Set) loaded).contains(Clojure.read(lib)));
        }
        assertTrue(((Var) Clojure.var("metabase.sync", "sync-database!")).isBound());
        assertTrue(((Var) Clojure.var("metabase.sync", "sync-table!")).isBound());
    }

    /**
     * Expects ID to get no special type while CATEGORY and RANK become categories with sorted
     * values, and nulls are counted in the fingerprint but left out of the values.
     */
    @Test
    public void syncsTheWholeDatabase() {
        // RANK has 30 distinct values, the most a Category field has; ID has 40.
        assertEquiv("{:details {:connection-uri \"" + URL + "\"}, :tables ["
            + "{:schema \"PUBLIC\", :name \"VENUES\", :fields ["
            + " {:name \"ID\", :base-type \"INTEGER\", :fingerprint {:distinct-count 40, :nil-count 0}, :special-type nil}"
            + " {:name \"CATEGORY\", :base-type \"VARCHAR\", :fingerprint {:distinct-count 2, :nil-count 13},"
            + "  :special-type :type/Category, :values [\"bar\" \"cafe\"]}"
            + " {:name \"RANK\", :base-type \"INTEGER\", :fingerprint {:distinct-count 30, :nil-count 0},"
            + "  :special-type :type/Category, :values (range 30)}]} "
            + USERS + "]}",
            Clojure.var("metabase.sync", "sync-database!").invoke(DATABASE));
    }

    @Test
    public void syncsOneTable() {
        IFn syncTable = Clojure.var("metabase.sync", "sync-table!");
        // Only schema and name are passed in, so the fields, fingerprints and values in the result
        // must all come from the sync.
        assertEquiv(USERS, syncTable.invoke(DATABASE, Clojure.read("{:schema \"PUBLIC\", :name \"users\"}")));
    }
}
