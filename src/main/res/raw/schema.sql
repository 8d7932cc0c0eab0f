CREATE TABLE Menu (_id INTEGER PRIMARY KEY, Name TEXT, Type INTEGER, Image TEXT);
INSERT INTO Menu VALUES (1, 'News', 1, 'menu_news.png');
INSERT INTO Menu VALUES (2, 'Events', 2, 'menu_events.png');
INSERT INTO Menu VALUES (3, 'Gallery', 3, 'menu_gallery.png');
INSERT INTO Menu VALUES (4, 'Hunt', 4, 'menu_hunt.png');
INSERT INTO Menu VALUES (5, 'City:', 5, 'menu_city.png');

CREATE TABLE Feeds (_id INTEGER PRIMARY KEY, Title TEXT, Description TEXT, PubDate INTEGER, Image TEXT, Link TEXT);
INSERT INTO Feeds VALUES (1, 'Parade &amp; Fireworks', 'The parade starts at noon.
Fireworks follow at dusk.', 1796117400, 'http://localhost:8080/feed_parade.png', 'https://www.example.com/parade');
INSERT INTO Feeds VALUES (2, 'Road closures', 'Main Street is closed all weekend.', 1796925600, '', 'https://www.example.com/roads');

CREATE TABLE Instances (_id INTEGER PRIMARY KEY, Name TEXT, InstanceButton TEXT);
INSERT INTO Instances VALUES (1, 'Aurora', 'instance_aurora.png');
INSERT INTO Instances VALUES (2, 'Downtown', '');
INSERT INTO Instances VALUES (3, 'Riverside', '');

CREATE TABLE Scavenger (_id INTEGER PRIMARY KEY, Name TEXT, Description TEXT, PointValue INTEGER, ParentID INTEGER);
INSERT INTO Scavenger VALUES (1, 'Find the clock tower', 'Look up on Main Street.' || char(13) || char(10) || 'Snap a photo.', 1, 0);
INSERT INTO Scavenger VALUES (2, 'Visit the museum', 'Get a stamp at the desk.', 5, 7);

CREATE TABLE Images (_id INTEGER PRIMARY KEY, url TEXT);
INSERT INTO Images VALUES (1, 'http://localhost:8080/gallery_1.png');
INSERT INTO Images VALUES (2, 'http://localhost:8080/gallery_2.png');
INSERT INTO Images VALUES (3, 'http://localhost:8080/gallery_3.png');

CREATE TABLE TimeIntervals (_id INTEGER PRIMARY KEY, Name TEXT, StartDate INTEGER, EndDate INTEGER);
INSERT INTO TimeIntervals VALUES (1, 'Friday', 1814486400, 1814572800);
INSERT INTO TimeIntervals VALUES (2, 'Saturday', 1814572800, 1814659200);
INSERT INTO TimeIntervals VALUES (3, 'Sunday', 1814659200, 1814745600);

CREATE TABLE Events (_id INTEGER PRIMARY KEY, Name TEXT, Description TEXT, StartDate INTEGER, EndDate INTEGER);
INSERT INTO Events VALUES (1, 'Opening Concert', 'Live music on the main stage.', 1814529600, 1814536800);
INSERT INTO Events VALUES (2, 'Food Trucks', 'Lunch in the park.', 1814533200, 1814547600);
INSERT INTO Events VALUES (3, 'Kids Parade', 'Bring your bikes and wagons.', 1814608800, 1814612400);
INSERT INTO Events VALUES (4, 'Fireworks', 'Over the lake at dusk.', 1814738400, 1814742000);

CREATE TABLE Links (_id INTEGER PRIMARY KEY, ParentID INTEGER, ParentDataType TEXT, Name TEXT, Url TEXT);
INSERT INTO Links VALUES (1, 1, 'Event', 'Band website', 'https://www.example.com/band');
INSERT INTO Links VALUES (2, 1, 'Event', 'Stage map', 'https://www.example.com/map');
INSERT INTO Links VALUES (3, 3, 'Event', 'Parade route', 'https://www.example.com/route');

CREATE TABLE PushTopics (_id INTEGER PRIMARY KEY, Name TEXT, DataType TEXT);
INSERT INTO PushTopics VALUES (1, 'Concerts', 'Event');
INSERT INTO PushTopics VALUES (2, 'Parades', 'Event');
INSERT INTO PushTopics VALUES (3, 'Weather alerts', 'Event');
