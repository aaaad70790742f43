/*
 * Stand-in for the host's distributor lookup (table CHSC_DISTRIBUTORS).
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_DISTRIBUTORS_Factory
{
	static final CHSC_DISTRIBUTORS_Factory instance = new CHSC_DISTRIBUTORS_Factory();

	public static CHSC_DISTRIBUTORS_Factory getInstance()
	{
		return instance;
	}

	/**
	 * The distributor's display id, or the id when it is unknown.
	 */
	public String getDistributorDisplayID(UserContext context, String strID) throws SQLException
	{
		Object o = DBObject.selectValue(context.getAnyConnection(), "SELECT DisplayID FROM CHSC_DISTRIBUTORS WHERE DistributorID = ?", strID);
		return o == null ? strID : (String)o;
	}
}
