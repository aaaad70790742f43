/*
 * Stand-in for the host's territory access of a user (table CHSC_USERTERRITORYACCESS).
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

public class CHSC_USERTERRITORYACCESS extends DBObject
{
	public static String[] getAccessableTerritories(UserContext context, Connection conn) throws SQLException
	{
		return load(conn, "SELECT TerritoryID FROM CHSC_USERTERRITORYACCESS WHERE UserID = ? ORDER BY TerritoryID", CHSC_USERTERRITORYACCESS::new,
				context.getUserID()).stream().map(a -> a.getString("TerritoryID")).toArray(String[]::new);
	}

	/**
	 * The condition the security filters append: rows of a territory the user may access, or
	 * rows the user owns through the owner column.
	 */
	public static String getRestriction(UserContext context, String strOwnerColumn)
	{
		String strUserID = quote(context.getUserID());
		return " (CreateTerritoryID IN (SELECT TerritoryID FROM CHSC_USERTERRITORYACCESS WHERE UserID = " + strUserID + ") OR "
				+ strOwnerColumn + " = " + strUserID + ")";
	}
}
