/*
 * Stand-in for the host's interface of windows whose menus send commands.
 */
package ingen.oasis.core;

import istad.sql.DBObject;

import javax.swing.table.TableModel;

public interface IPanelListing
{
	void CMDClose();

	void CMDSave();

	void CMDOpen();

	void CMDDelete();

	void CMDRefresh();

	void CMDPrint();

	void CMDPrintListing();

	void CMDPreferences();

	void setData(DBObject[] dbos, String strAction);

	void setData(TableModel tm, String strAction);

	void setPreferencesFlavor(String strFlavor, String strValue);
}
