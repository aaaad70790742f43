/*
 * Stand-in for the host's project bid package (table CHSC_PROJECTBIDPACKAGE).
 */
package istad.chs.projects;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

public class CHSC_PROJECTBIDPACKAGE extends DBObject
{
	public static CHSC_PROJECTBIDPACKAGE getProjectBid(Connection conn, String strDBID, int nID, int nSubID) throws SQLException
	{
		return loadFirst(conn, "SELECT * FROM CHSC_PROJECTBIDPACKAGE WHERE DBID = ? AND ProjectID = ? AND SubID = ?", CHSC_PROJECTBIDPACKAGE::new,
				strDBID, nID, nSubID);
	}

	public String getProjectRank()
	{
		return getString("ProjectRank");
	}
}
