/*
 * Stand-in for the host's base of database objects: a row's columns by name, read and written
 * with JDBC, and the SQL helpers the calendar module calls.
 */
package istad.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.function.Supplier;

public class DBObject
{
	/**
	 * Column values by upper-case column name.
	 */
	protected HashMap<String, Object> hmColumns = new HashMap<String, Object>();
	protected boolean bNew = true;
	protected boolean bDirty;

	public Object getColumn(String strColumn)
	{
		return hmColumns.get(strColumn.toUpperCase());
	}

	/**
	 * Marks the object dirty when the value differs from the one it holds.
	 */
	public void setColumn(String strColumn, Object o)
	{
		if (!Objects.equals(getColumn(strColumn), o))
			bDirty = true;
		hmColumns.put(strColumn.toUpperCase(), o);
	}

	protected String getString(String strColumn)
	{
		Object o = getColumn(strColumn);
		return o == null ? null : o.toString();
	}

	protected int getInt(String strColumn)
	{
		Object o = getColumn(strColumn);
		return o == null ? 0 : ((Number)o).intValue();
	}

	protected Date getDate(String strColumn)
	{
		return (Date)getColumn(strColumn);
	}

	protected boolean getBoolean(String strColumn)
	{
		return Boolean.TRUE.equals(getColumn(strColumn));
	}

	public boolean isNew()
	{
		return bNew;
	}

	public boolean isDirty()
	{
		return bDirty;
	}

	public void setDirty(boolean b)
	{
		bDirty = b;
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName();
	}

	/**
	 * An SQL literal: quotes doubled, null as NULL.
	 */
	public static String quote(String str)
	{
		return str == null ? "NULL" : "'" + str.replace("'", "''") + "'";
	}

	public static String quote(int n)
	{
		return String.valueOf(n);
	}

	public static String fnYear(Connection conn, String strColumn)
	{
		return "YEAR(" + strColumn + ")";
	}

	public static String fnMonth(Connection conn, String strColumn)
	{
		return "MONTH(" + strColumn + ")";
	}

	static PreparedStatement prepare(Connection conn, String strSQL, Object... params) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(strSQL);
		for (int nIndex = 0; nIndex < params.length; nIndex++)
		{
			Object o = params[nIndex];
			if (o instanceof Date && !(o instanceof Timestamp))
				o = new Timestamp(((Date)o).getTime());
			ps.setObject(nIndex + 1, o);
		}
		return ps;
	}

	static Object read(ResultSet rs, int nCol) throws SQLException
	{
		Object o = rs.getObject(nCol);
		return o instanceof Timestamp ? new Date(((Timestamp)o).getTime()) : o;
	}

	/**
	 * Runs the query and makes one object per row, holding every column it selects.
	 */
	public static <T extends DBObject> ArrayList<T> load(Connection conn, String strSQL, Supplier<T> factory, Object... params) throws SQLException
	{
		ArrayList<T> list = new ArrayList<T>();
		try (PreparedStatement ps = prepare(conn, strSQL, params); ResultSet rs = ps.executeQuery())
		{
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next())
			{
				T dbo = factory.get();
				for (int nCol = 1; nCol <= md.getColumnCount(); nCol++)
					dbo.hmColumns.put(md.getColumnLabel(nCol).toUpperCase(), read(rs, nCol));
				dbo.bNew = false;
				list.add(dbo);
			}
		}
		return list;
	}

	/**
	 * The first object the query finds, or null.
	 */
	public static <T extends DBObject> T loadFirst(Connection conn, String strSQL, Supplier<T> factory, Object... params) throws SQLException
	{
		ArrayList<T> list = load(conn, strSQL, factory, params);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The first column of the first row, or null.
	 */
	public static Object selectValue(Connection conn, String strSQL, Object... params) throws SQLException
	{
		try (PreparedStatement ps = prepare(conn, strSQL, params); ResultSet rs = ps.executeQuery())
		{
			return rs.next() ? read(rs, 1) : null;
		}
	}

	public static void execute(Connection conn, String strSQL, Object... params) throws SQLException
	{
		try (PreparedStatement ps = prepare(conn, strSQL, params))
		{
			ps.executeUpdate();
		}
	}
}
