/*
 * Stand-in for the host's window event: what a window did to an object.
 */
package ingen.oasis.swing;

import istad.sql.DBObject;

import java.awt.Component;
import java.util.EventObject;

public class WindowEvent extends EventObject
{
	/**
	 * No listener reads the object or the action in this stand-in, so only the source is kept.
	 */
	public WindowEvent(Component source, DBObject dbo, String strAction)
	{
		super(source);
	}
}
