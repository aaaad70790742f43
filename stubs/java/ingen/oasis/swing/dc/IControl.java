/*
 * Stand-in for the host's data control interface: a control that shows and edits an object.
 */
package ingen.oasis.swing.dc;

import istad.sql.DBObject;

public interface IControl
{
	void setControlFactory(ControlFactory cf);

	void adjust();

	void setup(String strSQL, String strDefault);

	void bind(DBObject dbo);

	void commit();

	void setValues();

	void getValues();

	boolean isDataValid();

	String getValue();

	void setEditable(int nType);

	void setParameters(String strParms);

	Object doFind(String strType, int nType, Object objData);

	void setCaption(String strLabel);
}
