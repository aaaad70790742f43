/*
 * Shows the calendar configuration screen for the triggering component, after a UserLogin context
 * call whose result is discarded.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserLogin;
import istad.swing.Message;

public class Configuration extends FeatureWrapper
{
	public Configuration()
	{
		super(Configuration.class.getName(), "Configuration", "1.0", "", null);
	}

	public void action(FeatureAction action)
	{
		try
		{
			 // Checks the user's access before showing the configuration
			 UserLogin.getContext(action.getComponent(), 262144, 32);
			 // Reached only if getContext returned without throwing; an exception from either call
			 // goes to Message.msg.
			 istad.chs.calendar.Configuration.activate(action.getComponent());
		}
		catch (Exception ex)
		{
			Message.msg(action.getComponent(), "Error showing configuration", ex);
		}
	}
}
