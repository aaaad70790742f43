/*
 * Stand-in for the host's window event: what a window did to an object.
 */
package ingen.oasis.swing;

import istad.sql.DBObject;

import java.awt.Component;
import java.util.EventObject;

public class WindowEvent extends EventObject
{
	DBObject dbo;
	String strAction;

	public WindowEvent(Component source, DBObject dbo, String strAction)
	{
		super(source);
		this.dbo = dbo;
		this.strAction = strAction;
	}
}
