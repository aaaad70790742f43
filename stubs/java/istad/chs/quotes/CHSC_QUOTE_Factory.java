/*
 * Stand-in for the host's quote factory: loading and the territory security filter.
 */
package istad.chs.quotes;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_QUOTE_Factory
{
	static final CHSC_QUOTE_Factory instance = new CHSC_QUOTE_Factory();

	public static CHSC_QUOTE_Factory getInstance()
	{
		return instance;
	}

	/**
	 * Without the all-territories right of quotes, only quotes of the user's territories or
	 * with the user as quoter.
	 */
	public String getSecurityFilter(UserContext context, String strTable, String strConj, String strSQL)
	{
		if (context.hasAccess(512, 16))
			return strSQL;
		return strSQL + " " + strConj + CHSC_USERTERRITORYACCESS.getRestriction(context, strTable + ".QuoterUserID");
	}

	public CHSC_QUOTE[] loadObjects(UserContext context, String strSQL) throws SQLException
	{
		return DBObject.load(context.getAnyConnection(), strSQL, CHSC_QUOTE::new).toArray(new CHSC_QUOTE[0]);
	}
}
