/*
 * Plain stand-in for the host's resource list screen: lists the resources with their exclusive
 * flag and adds new ones.
 */
package istad.chs.calendar;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ResourceList
{
	public static void activate(Component cmp) throws SQLException
	{
		UserContext context = UserLogin.getContext();
		Connection conn = context.getAnyConnection();
		String[] arrOptions = { "Add...", "Close" };
		while (true)
		{
			SCH_RESOURCE[] ress = SCH_RESOURCE.getAllRows(conn);
			Object[][] rows = new Object[ress.length][];
			for (int nIndex = 0; nIndex < ress.length; nIndex++)
				rows[nIndex] = new Object[] { ress[nIndex].getName(), ress[nIndex].isExclusive() ? "Yes" : "No" };
			JTable table = new JTable(rows, new String[] { "Name", "Exclusive" });
			if (JOptionPane.showOptionDialog(cmp, new JScrollPane(table), "Resources", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null,
					arrOptions, arrOptions[1]) != 0)
				break;
			JTextField tfName = new JTextField(20);
			JCheckBox cbExclusive = new JCheckBox("Exclusive");
			if (JOptionPane.showConfirmDialog(cmp, new Object[] { "Name:", tfName, cbExclusive }, "New resource", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
					&& !tfName.getText().trim().isEmpty())
			{
				DBObject.execute(conn, "INSERT INTO SCH_RESOURCE (DBID, ResourceID, Name, ExclusiveUse, CompanyCalendar) "
						+ "SELECT ?, COALESCE(MAX(ResourceID), 0) + 1, ?, ?, FALSE FROM SCH_RESOURCE WHERE DBID = ?",
						SCH_ITEM.LOCAL_DBID, tfName.getText().trim(), cbExclusive.isSelected(), SCH_ITEM.LOCAL_DBID);
				context.commit();
			}
		}
	}
}
