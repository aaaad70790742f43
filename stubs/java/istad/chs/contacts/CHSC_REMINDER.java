/*
 * Stand-in for the host's reminder (table CHSC_REMINDER); AttachedTo holds the link of the
 * order or quote it is attached to.
 */
package istad.chs.contacts;

import istad.chs.UserContext;
import istad.chs.swing.OASISLink;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

public class CHSC_REMINDER extends DBObject
{
	public static String getSelectListS()
	{
		return "DBID, ReminderID, ForUserID, RemindAfter, Description, Note, Reminded, AttachedTo";
	}

	public static CHSC_REMINDER[] loadObjects(Connection conn, String strSQL) throws SQLException
	{
		return load(conn, strSQL, CHSC_REMINDER::new).toArray(new CHSC_REMINDER[0]);
	}

	/**
	 * The order, quote or other object the reminder is attached to, or null.
	 */
	public static DBObject getObjectAttachedTo(UserContext context, CHSC_REMINDER r)
	{
		String strURL = r.getString("AttachedTo");
		return strURL == null ? null : OASISLink.getObject(context, strURL);
	}

	public Date getRemindAfter()
	{
		return getDate("RemindAfter");
	}

	public String getDescription()
	{
		return getString("Description");
	}

	public String getNote()
	{
		return getString("Note");
	}

	public String getReminded()
	{
		return getString("Reminded");
	}

	@Override
	public String toString()
	{
		return "Reminder: " + getDescription();
	}
}
