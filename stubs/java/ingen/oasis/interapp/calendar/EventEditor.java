/*
 * Stand-in for the host's shared calendar event editor: the instance a plug-in registers, which
 * the host's other applications call.
 */
package ingen.oasis.interapp.calendar;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_RESOURCE;

import java.awt.Component;

import javax.swing.JFrame;

public abstract class EventEditor
{
	static EventEditor instance;

	public static void setInstance(EventEditor ed)
	{
		instance = ed;
	}

	public static EventEditor getInstance()
	{
		return instance;
	}

	public abstract JFrame edit(Component cmp, UserContext context, String strDBID, int nEventID);

	public abstract JFrame edit(Component cmp, UserContext context, SCH_ITEM item);

	public abstract JFrame editWithResourceAndDays(Component cmp, UserContext context, SCH_ITEM item, SCH_RESOURCE res, int nDays);

	public abstract void newEvent(Component cmp, UserContext context);
}
