/*
 * Stand-in for the host's user row (table CHSC_USERS).
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_USERS extends DBObject
{
	static final String USER_SQL = "SELECT * FROM CHSC_USERS ";

	public static CHSC_USERS[] getActiveUsers(UserContext context) throws SQLException
	{
		return load(context.getAnyConnection(), USER_SQL + "WHERE Active ORDER BY FullName", CHSC_USERS::new).toArray(new CHSC_USERS[0]);
	}

	public static CHSC_USERS getUser(UserContext context, String strUserID) throws SQLException
	{
		return loadFirst(context.getAnyConnection(), USER_SQL + "WHERE UserID = ?", CHSC_USERS::new, strUserID);
	}

	public static CHSC_USERS getUserByFullName(UserContext context, String strFullName) throws SQLException
	{
		return loadFirst(context.getAnyConnection(), USER_SQL + "WHERE FullName = ?", CHSC_USERS::new, strFullName);
	}

	public static String getUserFullName(UserContext context, String strUserID) throws SQLException
	{
		return (String)selectValue(context.getAnyConnection(), "SELECT FullName FROM CHSC_USERS WHERE UserID = ?", strUserID);
	}

	/**
	 * The user's short display id, or the user id when there is none.
	 */
	public static String getUserDisplayID(UserContext context, String strUserID) throws SQLException
	{
		Object o = selectValue(context.getAnyConnection(), "SELECT DisplayID FROM CHSC_USERS WHERE UserID = ?", strUserID);
		return o == null ? strUserID : (String)o;
	}

	public String getUserID()
	{
		return getString("UserID");
	}

	public String getFullName()
	{
		return getString("FullName");
	}
}
