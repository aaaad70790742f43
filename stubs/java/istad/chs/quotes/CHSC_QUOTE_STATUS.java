/*
 * Stand-in for the host's quote status (table CHSC_QUOTE_STATUS), read through the signed-in
 * context.
 */
package istad.chs.quotes;

import istad.chs.UserLogin;
import istad.sql.DBObject;

import java.sql.SQLException;

public class CHSC_QUOTE_STATUS extends DBObject
{
	/**
	 * The status that closes a quote, or null.
	 */
	public static CHSC_QUOTE_STATUS getClosed() throws SQLException
	{
		return loadFirst(UserLogin.getContext().getAnyConnection(), "SELECT * FROM CHSC_QUOTE_STATUS WHERE Closed", CHSC_QUOTE_STATUS::new);
	}

	public static CHSC_QUOTE_STATUS getByCode(int nCode) throws SQLException
	{
		return loadFirst(UserLogin.getContext().getAnyConnection(), "SELECT * FROM CHSC_QUOTE_STATUS WHERE QuoteStatusID = ?", CHSC_QUOTE_STATUS::new, nCode);
	}

	public int getQuoteStatusID()
	{
		return getInt("QuoteStatusID");
	}

	public String getName()
	{
		return getString("Name");
	}

	public boolean isCalculateAsWin()
	{
		return getBoolean("CalculateAsWin");
	}
}
