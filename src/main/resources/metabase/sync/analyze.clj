(ns metabase.sync.analyze
  "Analysis: a fingerprint of each field from its table's values, and the special type it implies."
  (:require [clojure.java.jdbc :as jdbc]))

(defn analyze-table!
  "Return TABLE with a `:fingerprint` (distinct and NULL counts) and a `:special-type` on each field:
   `:type/Category` where it has at most 30 distinct values."
  [database {:keys [schema name], :as table}]
  (let [quote-id (jdbc/quoted \")]
    (assoc table :fields
           (mapv (fn [field]
                   (let [column      (quote-id (:name field))
                         fingerprint (first (jdbc/query (:details database)
                                                        [(str "SELECT COUNT(DISTINCT " column ") AS " (quote-id "distinct-count")
                                                              ", COUNT(*) - COUNT(" column ") AS " (quote-id "nil-count")
                                                              " FROM " (quote-id schema) "." (quote-id name))]))]
                     (assoc field
                            :fingerprint  fingerprint
                            :special-type (when (<= (:distinct-count fingerprint) 30) :type/Category))))
                 (:fields table)))))

(defn analyze-db!
  "Return DATABASE with each of its tables analyzed."
  [database]
  (update database :tables (partial mapv (partial analyze-table! database))))
