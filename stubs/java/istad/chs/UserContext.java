/*
 * Stand-in for the host's login context: the signed-in user's id and rights, and one shared JDBC
 * connection to the embedded H2 database in the settings folder, which is created from
 * schema.sql and seed.sql on the first connect to an empty database.
 */
package istad.chs;

import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.util.Debug;
import istad.util.Preferences;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class UserContext
{
	static Connection conn;
	String strUserID;

	public UserContext(String strUserID)
	{
		this.strUserID = strUserID;
	}

	public Connection getAnyConnection() throws SQLException
	{
		synchronized (UserContext.class)
		{
			if (conn == null)
			{
				conn = DriverManager.getConnection("jdbc:h2:" + new File(Preferences.getFolder(), "calendar").getAbsolutePath());
				conn.setAutoCommit(false);
				try (ResultSet rs = conn.getMetaData().getTables(null, null, "SCH_ITEM", null); Statement stmt = conn.createStatement())
				{
					if (!rs.next())
					{
						stmt.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
						stmt.execute("RUNSCRIPT FROM 'classpath:/seed.sql'");
						conn.commit();
					}
				}
			}
			return conn;
		}
	}

	/**
	 * The level is a bit of the user's rights in the area; -1 asks for any right in it.
	 */
	public boolean hasAccess(int nArea, int nLevel)
	{
		try
		{
			Object o = DBObject.selectValue(getAnyConnection(), "SELECT Rights FROM CHSC_USERACCESS WHERE UserID = ? AND Area = ?", strUserID, nArea);
			return o != null && (((Number)o).intValue() & nLevel) != 0;
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
			return false;
		}
	}

	public void commit() throws SQLException
	{
		getAnyConnection().commit();
	}

	public CHSC_USERS getUser() throws SQLException
	{
		return CHSC_USERS.getUser(this, strUserID);
	}

	public String getUserID()
	{
		return strUserID;
	}

	public String getAssignedTerritoryID()
	{
		try
		{
			return (String)DBObject.selectValue(getAnyConnection(), "SELECT AssignedTerritoryID FROM CHSC_USERS WHERE UserID = ?", strUserID);
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
			return null;
		}
	}

	public Date getDBTime() throws SQLException
	{
		return (Date)DBObject.selectValue(getAnyConnection(), "SELECT LOCALTIMESTAMP");
	}
}
