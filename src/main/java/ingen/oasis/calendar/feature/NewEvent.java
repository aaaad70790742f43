/*
 * Opens a fresh EventEditor for a new event, using a user context obtained from UserLogin for the
 * triggering component. A new editor is built on each action, and any exception is shown through
 * Message.msg.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.calendar.EventEditor;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

public class NewEvent extends FeatureWrapper
{
	public NewEvent()
	{
		super(NewEvent.class.getName(), "New Event", "1.0", "", "o5:add");
	}

	public void action(FeatureAction action)
	{
		try
		{
			UserContext context = UserLogin.getContext(action.getComponent(), 262144, 4);
			EventEditor ee = new EventEditor();
			ee.newEvent(action.getComponent(), context);
		}
		catch (Exception ex)
		{
			Message.msg(action.getComponent(), "Error showing event editor", ex);
		}
	}
}
