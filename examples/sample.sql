-- Sample data for examples/sync_server.clj. H2 runs it on every new connection, so it is idempotent.
CREATE TABLE IF NOT EXISTS venues (id INT PRIMARY KEY, name VARCHAR(40), category VARCHAR(20), price INT);
MERGE INTO venues KEY (id) VALUES
  (1, 'Red Medicine', 'Asian', 3), (2, 'Stout Burgers', 'Burger', 2), (3, 'The Apple Pan', 'Burger', 2),
  (4, 'Wurstkuche', 'German', 2), (5, 'Brite Spot', 'Diner', 1), (6, 'Cafe Gratitude', NULL, 3);
CREATE TABLE IF NOT EXISTS users (id INT PRIMARY KEY, name VARCHAR(40), city VARCHAR(20));
MERGE INTO users KEY (id) VALUES (1, 'Ann', 'Oslo'), (2, 'Bob', 'Lima'), (3, 'Zoe', 'Oslo');
