/*
 * Stand-in for the host's attendee row of a calendar event (table SCH_ITEM_FOR). The event's
 * DBID and ScheduleID are read when the row is inserted, so the attendees of a new event can be
 * made before its first save.
 */
package istad.chs.calendar;

import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class SCH_ITEM_FOR extends DBObject
{
	SCH_ITEM item;

	SCH_ITEM_FOR()
	{
	}

	public SCH_ITEM_FOR(SCH_ITEM item, CHSC_USERS user)
	{
		this.item = item;
		setColumn("UserID", user.getUserID());
	}

	public static ArrayList getPeopleForItem(Connection conn, SCH_ITEM item) throws SQLException
	{
		ArrayList<SCH_ITEM_FOR> list = load(conn, "SELECT UserID FROM SCH_ITEM_FOR WHERE DBID = ? AND ScheduleID = ? ORDER BY UserID",
				SCH_ITEM_FOR::new, item.getDBID(), item.getScheduleID());
		for (SCH_ITEM_FOR person : list)
			person.item = item;
		return list;
	}

	public String getUserID()
	{
		return getString("UserID");
	}

	/**
	 * True when another event of this user overlaps this one.
	 */
	public boolean hasConflict(Connection conn) throws SQLException
	{
		return item.serializeConflicts(SCH_ITEM.getItemConflictsFor(conn, item.getStarting(), item.getEnding(), getUserID())) != null;
	}

	public void insert(Connection conn) throws SQLException
	{
		execute(conn, "INSERT INTO SCH_ITEM_FOR (DBID, ScheduleID, UserID) VALUES (?, ?, ?)", item.getDBID(), item.getScheduleID(), getUserID());
	}
}
