-- Seed data for the stand-in login: JSMITH has every calendar right, MJONES may only view,
-- GUEST has no calendar right. Areas: 262144 calendar, 512 quotes, 8192 orders, 16 reminders;
-- rights: 2 view, 4 update, 16 all users or territories, 32 set-up.
INSERT INTO CHSC_TERRITORY VALUES ('EAST', 'East'), ('WEST', 'West'), ('NORTH', 'North');
INSERT INTO CHSC_USERS VALUES ('JSMITH', 'JS', 'John Smith', TRUE, 'EAST'), ('MJONES', 'MJ', 'Mary Jones', TRUE, 'WEST'),
	('GUEST', 'GU', 'Guest User', TRUE, 'NORTH');
INSERT INTO CHSC_USERACCESS VALUES ('JSMITH', 262144, 54), ('JSMITH', 512, 18), ('JSMITH', 8192, 18), ('JSMITH', 16, 18),
	('MJONES', 262144, 2), ('MJONES', 512, 2), ('MJONES', 8192, 2), ('MJONES', 16, 2), ('GUEST', 512, 2);
INSERT INTO CHSC_USERTERRITORYACCESS VALUES ('JSMITH', 'EAST'), ('MJONES', 'WEST');
INSERT INTO CHSC_USER_COVERING VALUES ('MJONES', 'GUEST');
INSERT INTO CHSC_QUOTE_STATUS VALUES (1, 'Open', FALSE, FALSE), (2, 'Won', TRUE, FALSE), (3, 'Lost', FALSE, FALSE), (4, 'Closed', FALSE, TRUE);
INSERT INTO CHSC_PROJECTRANK VALUES ('A', 'Hot', 255, 160, 160), ('B', 'Warm', 255, 220, 150), ('C', 'Cold', 170, 200, 255);
INSERT INTO CHSC_DISTRIBUTORS VALUES ('D1', 'ACME Supply'), ('D2', 'Northwind');
INSERT INTO CHSC_MANUFACTURERS VALUES ('M1', 'Widget Co'), ('M2', 'Gearworks');
INSERT INTO SCH_RESOURCE VALUES ('HQ', 1, 'Conference Room', TRUE, FALSE), ('HQ', 2, 'Projector', FALSE, FALSE),
	('HQ', 3, 'Company Calendar', FALSE, TRUE);
