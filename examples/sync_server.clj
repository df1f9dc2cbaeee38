;; Example: sync a database and serve the result as EDN through Ring's Jetty adapter.
;; Arguments: a JDBC URL, then an optional port (3000 when none).
;;   GET /              (metabase.sync/sync-database! database)
;;   GET /SCHEMA/TABLE  (metabase.sync/sync-table! database {:schema "SCHEMA", :name "TABLE"})
(require 'metabase.sync 'ring.adapter.jetty)

(let [[url port] *command-line-args*
      database   {:details {:connection-uri url}}]
  (ring.adapter.jetty/run-jetty
   (fn [{:keys [uri]}]
     (let [[_ schema table] (re-matches #"/([^/]+)/([^/]+)" uri)]
       (cond
         (= uri "/") {:status 200, :headers {"Content-Type" "application/edn"}
                      :body (pr-str (metabase.sync/sync-database! database))}
         table       {:status 200, :headers {"Content-Type" "application/edn"}
                      :body (pr-str (metabase.sync/sync-table! database {:schema schema, :name table}))}
         :else       {:status 404, :body "Not found"})))
   {:host "127.0.0.1", :port (if port (Long/parseLong port) 3000)}))
