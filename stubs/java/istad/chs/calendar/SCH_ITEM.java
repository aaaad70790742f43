/*
 * Stand-in for the host's calendar event row (table SCH_ITEM).
 */
package istad.chs.calendar;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SCH_ITEM extends DBObject
{
	/**
	 * The database id given to the items this database creates.
	 */
	public static final String LOCAL_DBID = "HQ";
	static final String ITEM_SQL = "SELECT s.* FROM SCH_ITEM s ";
	static final String CONFLICT_SQL = " AND s.Starting < ? AND s.Ending > ?";

	SCH_ITEM()
	{
	}

	/**
	 * A new, unsaved item with an empty title that starts now and ends an hour later.
	 */
	public SCH_ITEM(UserContext context)
	{
		long lNow = System.currentTimeMillis() / 60000 * 60000;
		setColumn("DBID", LOCAL_DBID);
		setColumn("Title", "");
		setColumn("Starting", new Date(lNow));
		setColumn("Ending", new Date(lNow + 3600000));
	}

	public static SCH_ITEM getItem(Connection conn, String strDBID, int nID) throws SQLException
	{
		return loadFirst(conn, ITEM_SQL + "WHERE DBID = ? AND ScheduleID = ?", SCH_ITEM::new, strDBID, nID);
	}

	public static String getSelectListS()
	{
		return "DBID, ScheduleID, Title, Note, Starting, Ending, CreateUserID, CreateDate, UpdateUserID, UpdateDate";
	}

	public static String aliasSelectList(String strList, String strAlias)
	{
		return strAlias + "." + strList.replace(", ", ", " + strAlias + ".");
	}

	public static SCH_ITEM[] loadObjects(Connection conn, String strSQL) throws SQLException
	{
		return load(conn, strSQL, SCH_ITEM::new).toArray(new SCH_ITEM[0]);
	}

	/**
	 * Items of the user that overlap the span.
	 */
	public static SCH_ITEM[] getItemConflictsFor(Connection conn, Date dtStart, Date dtEnd, String strUserID) throws SQLException
	{
		return load(conn, ITEM_SQL + "JOIN SCH_ITEM_FOR f ON f.DBID = s.DBID AND f.ScheduleID = s.ScheduleID WHERE f.UserID = ?" + CONFLICT_SQL,
				SCH_ITEM::new, strUserID, dtEnd, dtStart).toArray(new SCH_ITEM[0]);
	}

	/**
	 * Items booking the resource that overlap the span.
	 */
	public static SCH_ITEM[] getItemConflictsUsing(Connection conn, Date dtStart, Date dtEnd, String strResDBID, int nResID) throws SQLException
	{
		return load(conn, ITEM_SQL + "JOIN SCH_ITEM_RESOURCE r ON r.DBID = s.DBID AND r.ScheduleID = s.ScheduleID"
				+ " WHERE r.ResourceDBID = ? AND r.ResourceID = ?" + CONFLICT_SQL, SCH_ITEM::new, strResDBID, nResID, dtEnd, dtStart).toArray(new SCH_ITEM[0]);
	}

	/**
	 * One line per item other than this one, or null when there is none.
	 */
	public String serializeConflicts(SCH_ITEM[] items)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String str = null;
		for (SCH_ITEM item : items)
		{
			if (item.getDBID().equals(getDBID()) && item.getScheduleID() == getScheduleID())
				continue;
			String strLine = item.getTitle() + ": " + sdf.format(item.getStarting()) + " to " + sdf.format(item.getEnding());
			str = str == null ? strLine : str + "\n" + strLine;
		}
		return str;
	}

	/**
	 * A new item, or one whose row a rolled-back save left unwritten, gets the next ScheduleID and
	 * its create user and date; a stored one its update user and date.
	 */
	public void save(Connection conn) throws SQLException
	{
		String strUserID = UserLogin.getContext().getUserID();
		Date dtNow = new Date();
		if (isNew() || selectValue(conn, "SELECT ScheduleID FROM SCH_ITEM WHERE DBID = ? AND ScheduleID = ?", getDBID(), getScheduleID()) == null)
		{
			setColumn("ScheduleID", selectValue(conn, "SELECT COALESCE(MAX(ScheduleID), 0) + 1 FROM SCH_ITEM WHERE DBID = ?", getDBID()));
			setColumn("CreateUserID", strUserID);
			setColumn("CreateDate", dtNow);
			execute(conn, "INSERT INTO SCH_ITEM (DBID, ScheduleID, Title, Note, Starting, Ending, CreateUserID, CreateDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
					getDBID(), getScheduleID(), getTitle(), getNote(), getStarting(), getEnding(), strUserID, dtNow);
		}
		else
		{
			setColumn("UpdateUserID", strUserID);
			setColumn("UpdateDate", dtNow);
			execute(conn, "UPDATE SCH_ITEM SET Title = ?, Note = ?, Starting = ?, Ending = ?, UpdateUserID = ?, UpdateDate = ? WHERE DBID = ? AND ScheduleID = ?",
					getTitle(), getNote(), getStarting(), getEnding(), strUserID, dtNow, getDBID(), getScheduleID());
		}
		bNew = false;
		setDirty(false);
	}

	/**
	 * Deletes the item with its attendee and resource rows.
	 */
	public void delete(Connection conn) throws SQLException
	{
		for (String strTable : new String[] { "SCH_ITEM_FOR", "SCH_ITEM_RESOURCE", "SCH_ITEM" })
			execute(conn, "DELETE FROM " + strTable + " WHERE DBID = ? AND ScheduleID = ?", getDBID(), getScheduleID());
	}

	public String getDBID()
	{
		return getString("DBID");
	}

	public int getScheduleID()
	{
		return getInt("ScheduleID");
	}

	public String getTitle()
	{
		return getString("Title");
	}

	public String getNote()
	{
		return getString("Note");
	}

	public Date getStarting()
	{
		return getDate("Starting");
	}

	public Date getEnding()
	{
		return getDate("Ending");
	}
}
