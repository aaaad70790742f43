/*
 * Stand-in for the host's interface of windows that have selected objects.
 */
package istad.chs.specialization;

import istad.sql.DBObject;

public interface WasSelected
{
	DBObject[] getSelected();

	void altered(DBObject dbo, String strAction);
}
