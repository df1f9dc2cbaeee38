(ns metabase.sync.sync-metadata
  "Sync Metadata: the tables of a database and the fields of each table, as its JDBC metadata lists them."
  (:require [clojure.java.jdbc :as jdbc]))

(defn sync-table-metadata!
  "Return TABLE with `:fields`, a `{:name .. :base-type ..}` for each of its columns."
  [database {:keys [schema name], :as table}]
  (assoc table :fields (jdbc/with-db-metadata [metadata (:details database)]
                         (mapv (fn [column] {:name (:column_name column), :base-type (:type_name column)})
                               (jdbc/metadata-result (.getColumns metadata nil schema name nil))))))

(defn sync-db-metadata!
  "Return DATABASE with `:tables`, one for each of its tables, each with its `:fields`."
  [database]
  (let [tables (jdbc/with-db-metadata [metadata (:details database)]
                 (jdbc/metadata-result (.getTables metadata nil nil nil (into-array String ["TABLE"]))))]
    (assoc database :tables (mapv (fn [table]
                                    (sync-table-metadata! database {:schema (:table_schem table), :name (:table_name table)}))
                                  tables))))
