/*
 * Plain stand-in for the host's calendar configuration screen: a dialog that chooses the
 * resource used as the company calendar.
 */
package istad.chs.calendar;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class Configuration
{
	public static void activate(Component cmp) throws SQLException
	{
		UserContext context = UserLogin.getContext();
		Connection conn = context.getAnyConnection();
		JComboBox<SCH_RESOURCE> cmb = new JComboBox<SCH_RESOURCE>(SCH_RESOURCE.getAllRows(conn));
		SCH_RESOURCE resCompany = SCH_RESOURCE.getCompanyCalendar(context);
		for (int nIndex = 0; resCompany != null && nIndex < cmb.getItemCount(); nIndex++)
		{
			if (cmb.getItemAt(nIndex).getDBID().equals(resCompany.getDBID()) && cmb.getItemAt(nIndex).getResourceID() == resCompany.getResourceID())
				cmb.setSelectedIndex(nIndex);
		}
		if (JOptionPane.showConfirmDialog(cmp, new Object[] { "Company calendar resource:", cmb }, "Calendar configuration",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION && cmb.getSelectedItem() != null)
		{
			SCH_RESOURCE res = (SCH_RESOURCE)cmb.getSelectedItem();
			DBObject.execute(conn, "UPDATE SCH_RESOURCE SET CompanyCalendar = (DBID = ? AND ResourceID = ?)", res.getDBID(), res.getResourceID());
		}
		context.commit();
	}
}
