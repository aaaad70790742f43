/*
 * Stand-in for the norian SQL text helpers.
 */
package norian.sql;

import java.sql.Connection;
import java.util.Calendar;

public class Quote
{
	static final Quote instance = new Quote();

	public static Quote getDefault()
	{
		return instance;
	}

	/**
	 * Compares the column's year * 100 + month with the Calendar's, as in YEAR(c) * 100 +
	 * MONTH(c) <= 202612.
	 */
	public String conditionYYYYMM(Connection conn, String strColumn, String strOperator, Calendar cal)
	{
		return "(YEAR(" + strColumn + ") * 100 + MONTH(" + strColumn + "))" + strOperator + (cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH) + 1);
	}
}
