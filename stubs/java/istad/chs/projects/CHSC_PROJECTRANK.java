/*
 * Stand-in for the host's project rank and its colour (table CHSC_PROJECTRANK).
 */
package istad.chs.projects;

import istad.sql.DBObject;

import java.sql.Connection;
import java.sql.SQLException;

public class CHSC_PROJECTRANK extends DBObject
{
	public static CHSC_PROJECTRANK getByCode(Connection conn, String strCode) throws SQLException
	{
		return loadFirst(conn, "SELECT * FROM CHSC_PROJECTRANK WHERE Code = ?", CHSC_PROJECTRANK::new, strCode);
	}

	public int getColorR()
	{
		return getInt("ColorR");
	}

	public int getColorG()
	{
		return getInt("ColorG");
	}

	public int getColorB()
	{
		return getInt("ColorB");
	}
}
