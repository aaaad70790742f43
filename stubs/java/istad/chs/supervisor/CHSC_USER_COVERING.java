/*
 * Stand-in for the host's covering row (table CHSC_USER_COVERING): a user covers for another.
 */
package istad.chs.supervisor;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

public class CHSC_USER_COVERING extends DBObject
{
	public static CHSC_USER_COVERING[] getForUser(Connection conn, String strUserID) throws SQLException
	{
		return load(conn, "SELECT * FROM CHSC_USER_COVERING WHERE UserID = ?", CHSC_USER_COVERING::new, strUserID).toArray(new CHSC_USER_COVERING[0]);
	}

	public String getCoveredUserID()
	{
		return getString("CoveredUserID");
	}
}
