/*
 * Stand-in for the host's bookable resource (table SCH_RESOURCE); one resource may be flagged as
 * the company calendar.
 */
package istad.chs.calendar;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

public class SCH_RESOURCE extends DBObject
{
	static final String RESOURCE_SQL = "SELECT * FROM SCH_RESOURCE ";

	public static SCH_RESOURCE[] getAllRows(Connection conn) throws SQLException
	{
		return load(conn, RESOURCE_SQL + "ORDER BY Name", SCH_RESOURCE::new).toArray(new SCH_RESOURCE[0]);
	}

	public static SCH_RESOURCE getResource(Connection conn, String strDBID, int nID) throws SQLException
	{
		return loadFirst(conn, RESOURCE_SQL + "WHERE DBID = ? AND ResourceID = ?", SCH_RESOURCE::new, strDBID, nID);
	}

	public static SCH_RESOURCE getCompanyCalendar(UserContext context) throws SQLException
	{
		return loadFirst(context.getAnyConnection(), RESOURCE_SQL + "WHERE CompanyCalendar", SCH_RESOURCE::new);
	}

	public String getDBID()
	{
		return getString("DBID");
	}

	public int getResourceID()
	{
		return getInt("ResourceID");
	}

	public String getName()
	{
		return getString("Name");
	}

	public boolean isExclusive()
	{
		return getBoolean("ExclusiveUse");
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
