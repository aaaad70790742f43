/*
 * Stand-in for the host's manufacturer lookup (table CHSC_MANUFACTURERS).
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_MANUFACTURERS_Factory
{
	static final CHSC_MANUFACTURERS_Factory instance = new CHSC_MANUFACTURERS_Factory();

	public static CHSC_MANUFACTURERS_Factory getInstance()
	{
		return instance;
	}

	/**
	 * The manufacturer's display id, or the id when it is unknown.
	 */
	public String getManufacturerDisplayID(UserContext context, String strID) throws SQLException
	{
		Object o = DBObject.selectValue(context.getAnyConnection(), "SELECT DisplayID FROM CHSC_MANUFACTURERS WHERE ManufacturerID = ?", strID);
		return o == null ? strID : (String)o;
	}
}
