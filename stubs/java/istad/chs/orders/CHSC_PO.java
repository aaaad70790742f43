/*
 * Stand-in for the host's purchase order (table CHSC_PO).
 */
package istad.chs.orders;

import istad.sql.DBObject;

import java.util.Date;

public class CHSC_PO extends DBObject
{
	public static String getSelectListS()
	{
		return "DBID, POID, PONumber, EntryDate, Sell, ManufacturerID, DistributorID, Project, CSRUserID, CreateTerritoryID, Transmitted, Canceled, Hold";
	}

	public Date getEntryDate()
	{
		return getDate("EntryDate");
	}

	public boolean isSell()
	{
		return getBoolean("Sell");
	}

	public String getManufacturerID()
	{
		return getString("ManufacturerID");
	}

	public String getDistributorID()
	{
		return getString("DistributorID");
	}

	public String getPONumber()
	{
		return getString("PONumber");
	}

	public String getProject()
	{
		return getString("Project");
	}

	public String getCSRUserID()
	{
		return getString("CSRUserID");
	}

	public boolean isTransmitted()
	{
		return getBoolean("Transmitted");
	}

	public boolean isCanceledOrder()
	{
		return getBoolean("Canceled");
	}

	public boolean isHoldOrder()
	{
		return getBoolean("Hold");
	}

	@Override
	public String toString()
	{
		return "PO# " + getPONumber();
	}
}
