(ns metabase.sync.field-values
  "Cache Field Values: the distinct values of each Category field."
  (:require [clojure.java.jdbc :as jdbc]))

(defn update-field-values-for-table!
  "Return TABLE with `:values`, its sorted distinct values, on each `:type/Category` field."
  [database {:keys [schema name], :as table}]
  (let [quote-id (jdbc/quoted \")]
    (assoc table :fields
           (mapv (fn [field]
                   (if (= :type/Category (:special-type field))
                     (assoc field :values (sort (keep :v (jdbc/query (:details database)
                                                                     [(str "SELECT DISTINCT " (quote-id (:name field)) " AS v"
                                                                           " FROM " (quote-id schema) "." (quote-id name))]))))
                     field))
                 (:fields table)))))

(defn update-field-values!
  "Return DATABASE with the field values of each of its tables cached."
  [database]
  (update database :tables (partial mapv (partial update-field-values-for-table! database))))
