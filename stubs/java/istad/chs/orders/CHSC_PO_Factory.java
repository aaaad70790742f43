/*
 * Stand-in for the host's purchase order factory: loading and the territory security filter.
 */
package istad.chs.orders;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_PO_Factory
{
	static final CHSC_PO_Factory instance = new CHSC_PO_Factory();

	public static CHSC_PO_Factory getInstance()
	{
		return instance;
	}

	/**
	 * Without the all-territories right of orders, only orders of the user's territories or
	 * with the user as CSR.
	 */
	public String getSecurityFilter(UserContext context, String strTable, String strConj, String strSQL)
	{
		if (context.hasAccess(8192, 16))
			return strSQL;
		return strSQL + " " + strConj + CHSC_USERTERRITORYACCESS.getRestriction(context, strTable + ".CSRUserID");
	}

	public CHSC_PO[] loadObjects(UserContext context, String strSQL) throws SQLException
	{
		return DBObject.load(context.getAnyConnection(), strSQL, CHSC_PO::new).toArray(new CHSC_PO[0]);
	}
}
