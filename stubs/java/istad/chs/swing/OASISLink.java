/*
 * Stand-in for the host's links between objects, "kind:DBID:ID". An event link opens the shared
 * event editor; the other kinds belong to the host's other applications, so this stand-in only
 * shows the object the link names.
 */
package istad.chs.swing;

import ingen.oasis.interapp.calendar.EventEditor;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.contacts.CHSC_REMINDER;
import istad.chs.orders.CHSC_PO;
import istad.chs.quotes.CHSC_QUOTE;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;

public class OASISLink
{
	public static String createURL(DBObject dbo)
	{
		String strKind = dbo instanceof SCH_ITEM ? "event:ScheduleID" : dbo instanceof CHSC_REMINDER ? "reminder:ReminderID"
				: dbo instanceof CHSC_PO ? "po:POID" : "quote:QuoteID";
		String[] arr = strKind.split(":");
		return arr[0] + ":" + dbo.getColumn("DBID") + ":" + dbo.getColumn(arr[1]);
	}

	/**
	 * Loads the object the link names; null when there is none.
	 */
	public static DBObject getObject(UserContext context, String strURL)
	{
		try
		{
			String[] arr = strURL.split(":");
			Connection conn = context.getAnyConnection();
			int nID = Integer.parseInt(arr[2]);
			switch (arr[0])
			{
				case "event":
					return SCH_ITEM.getItem(conn, arr[1], nID);
				case "reminder":
					return DBObject.loadFirst(conn, "SELECT * FROM CHSC_REMINDER WHERE DBID = ? AND ReminderID = ?", CHSC_REMINDER::new, arr[1], nID);
				case "po":
					return DBObject.loadFirst(conn, "SELECT * FROM CHSC_PO WHERE DBID = ? AND POID = ?", CHSC_PO::new, arr[1], nID);
				case "quote":
					return DBObject.loadFirst(conn, "SELECT * FROM CHSC_QUOTE WHERE DBID = ? AND QuoteID = ?", CHSC_QUOTE::new, arr[1], nID);
			}
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
		}
		return null;
	}

	public static void launch(Component cmp, String strURL)
	{
		UserContext context = UserLogin.getContext();
		if (strURL.startsWith("event:"))
		{
			String[] arr = strURL.split(":");
			EventEditor.getInstance().edit(cmp, context, arr[1], Integer.parseInt(arr[2]));
		}
		else
		{
			DBObject dbo = getObject(context, strURL);
			Message.msg(cmp, strURL, dbo == null ? "Not found." : dbo.toString());
		}
	}
}
