/*
 * Stand-in for the host's sales territory (table CHSC_TERRITORY).
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_TERRITORY extends DBObject
{
	public static CHSC_TERRITORY[] getAllRows(UserContext context) throws SQLException
	{
		return load(context.getAnyConnection(), "SELECT * FROM CHSC_TERRITORY ORDER BY TerritoryID", CHSC_TERRITORY::new).toArray(new CHSC_TERRITORY[0]);
	}

	public static CHSC_TERRITORY getTerritory(UserContext context, String strTerritoryID) throws SQLException
	{
		return loadFirst(context.getAnyConnection(), "SELECT * FROM CHSC_TERRITORY WHERE TerritoryID = ?", CHSC_TERRITORY::new, strTerritoryID);
	}

	public String getTerritoryID()
	{
		return getString("TerritoryID");
	}
}
