-- Stands in for the content database the news publisher's content server builds: sample teams
-- and articles, turned into the gzipped SQLite file by content_server.py.
CREATE TABLE teams (
	key TEXT PRIMARY KEY,
	abbreviation TEXT,
	city_name TEXT,
	rank INTEGER,
	wins INTEGER,
	losses INTEGER,
	conference_key TEXT,
	conference_name TEXT
);

INSERT INTO teams VALUES ('t.clem', 'clem', 'Clemson', 9, 5, 1, 'c.acc', 'Atlantic Coast');
INSERT INTO teams VALUES ('t.fsu', 'fsu', 'Florida State', 0, 3, 3, 'c.acc', 'Atlantic Coast');
INSERT INTO teams VALUES ('t.gt', 'gt', 'Georgia Tech', 21, 4, 2, 'c.acc', 'Atlantic Coast');
INSERT INTO teams VALUES ('t.ala', 'ala', 'Alabama', 1, 6, 0, 'c.sec', 'Southeastern');
INSERT INTO teams VALUES ('t.aub', 'aub', 'Auburn', 7, 5, 1, 'c.sec', 'Southeastern');
INSERT INTO teams VALUES ('t.lsu', 'lsu', 'Louisiana State', 12, 4, 2, 'c.sec', 'Southeastern');
INSERT INTO teams VALUES ('t.ohio', 'ohio', 'Ohio State', 2, 6, 0, 'c.big10', 'Big Ten');
INSERT INTO teams VALUES ('t.mich', 'mich', 'Michigan', 0, 2, 4, 'c.big10', 'Big Ten');

CREATE TABLE articles (
	title TEXT,
	thumbnail_url TEXT,
	formatted_date TEXT,
	news_filter TEXT,
	news_filter_key TEXT,
	news_type TEXT,
	published_at INTEGER
);

INSERT INTO articles VALUES ('Top teams hold their ground in week six', 'http://127.0.0.1:8765/thumbs/1.png', 'Oct 9, 2010', 'All', 'all', 'article', 1286640000);
INSERT INTO articles VALUES ('Highlights: late field goal settles rivalry', 'http://127.0.0.1:8765/thumbs/2.png', 'Oct 10, 2010', 'All', 'all', 'video', 1286726400);
INSERT INTO articles VALUES ('Injury report for the weekend', '', 'Oct 8, 2010', 'All', 'all', 'article', 1286553600);
INSERT INTO articles VALUES ('Video: the week in two minutes', 'http://127.0.0.1:8765/thumbs/3.png', 'Oct 10, 2010', 'Video', 'video', 'video', 1286730000);
INSERT INTO articles VALUES ('Video: coaches look ahead', 'http://127.0.0.1:8765/thumbs/4.png', 'Oct 7, 2010', 'Video', 'video', 'video', 1286467200);
INSERT INTO articles VALUES ('Atlantic Coast race tightens', 'http://127.0.0.1:8765/thumbs/5.png', 'Oct 9, 2010', 'Atlantic Coast', 'c.acc', 'article', 1286643600);
INSERT INTO articles VALUES ('Georgia Tech option attack rolls on', '', 'Oct 6, 2010', 'Atlantic Coast', 'c.acc', 'article', 1286380800);
