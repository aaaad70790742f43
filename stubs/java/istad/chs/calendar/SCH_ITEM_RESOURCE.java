/*
 * Stand-in for the host's booking of a resource by a calendar event (table SCH_ITEM_RESOURCE).
 * The event's DBID and ScheduleID are read when the row is inserted.
 */
package istad.chs.calendar;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class SCH_ITEM_RESOURCE extends DBObject
{
	SCH_ITEM item;

	SCH_ITEM_RESOURCE()
	{
	}

	public SCH_ITEM_RESOURCE(SCH_ITEM item, SCH_RESOURCE res)
	{
		this.item = item;
		setColumn("ResourceDBID", res.getDBID());
		setColumn("ResourceID", res.getResourceID());
	}

	public static Vector getResourcesForItem(Connection conn, SCH_ITEM item) throws SQLException
	{
		Vector<SCH_ITEM_RESOURCE> v = new Vector<SCH_ITEM_RESOURCE>(load(conn,
				"SELECT ResourceDBID, ResourceID FROM SCH_ITEM_RESOURCE WHERE DBID = ? AND ScheduleID = ?",
				SCH_ITEM_RESOURCE::new, item.getDBID(), item.getScheduleID()));
		for (SCH_ITEM_RESOURCE res : v)
			res.item = item;
		return v;
	}

	public String getResourceDBID()
	{
		return getString("ResourceDBID");
	}

	public int getResourceID()
	{
		return getInt("ResourceID");
	}

	public SCH_RESOURCE getResource(UserContext context) throws SQLException
	{
		return SCH_RESOURCE.getResource(context.getAnyConnection(), getResourceDBID(), getResourceID());
	}

	public String getName(UserContext context) throws SQLException
	{
		return getResource(context).getName();
	}

	/**
	 * True when another event booking this resource overlaps this one.
	 */
	public boolean hasConflict(Connection conn) throws SQLException
	{
		return item.serializeConflicts(SCH_ITEM.getItemConflictsUsing(conn, item.getStarting(), item.getEnding(), getResourceDBID(), getResourceID())) != null;
	}

	public void insert(Connection conn) throws SQLException
	{
		execute(conn, "INSERT INTO SCH_ITEM_RESOURCE (DBID, ScheduleID, ResourceDBID, ResourceID) VALUES (?, ?, ?, ?)",
				item.getDBID(), item.getScheduleID(), getResourceDBID(), getResourceID());
	}
}
