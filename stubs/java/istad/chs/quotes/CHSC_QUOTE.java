/*
 * Stand-in for the host's quote (table CHSC_QUOTE); parent type 12 means the quote belongs to a
 * project bid package.
 */
package istad.chs.quotes;

import istad.sql.DBObject;

import java.util.Date;

public class CHSC_QUOTE extends DBObject
{
	public static String getSelectListS()
	{
		return "DBID, QuoteID, QuoteNumber, BidDate, RADate, Status, Project, QuoterUserID, CreateTerritoryID, ParentType, ParentDBID, ParentID, ParentSubID";
	}

	public Date getBidDate()
	{
		return getDate("BidDate");
	}

	public Date getRADate()
	{
		return getDate("RADate");
	}

	public int getStatus()
	{
		return getInt("Status");
	}

	/**
	 * The job name on one line; trimmed when asked.
	 */
	public String getCleanJobName(boolean bTrim)
	{
		String str = getString("Project");
		if (str == null)
			return "";
		str = str.replaceAll("[\\r\\n\\t]+", " ");
		return bTrim ? str.trim() : str;
	}

	public int getParentType()
	{
		return getInt("ParentType");
	}

	public String getParentDBID()
	{
		return getString("ParentDBID");
	}

	public int getParentID()
	{
		return getInt("ParentID");
	}

	public int getParentSubID()
	{
		return getInt("ParentSubID");
	}

	public String getFullQuoteNumber()
	{
		return getString("DBID") + "-" + getString("QuoteNumber");
	}

	public String getQuoterUserID()
	{
		return getString("QuoterUserID");
	}

	@Override
	public String toString()
	{
		return "Quote " + getFullQuoteNumber() + " " + getCleanJobName(true);
	}
}
