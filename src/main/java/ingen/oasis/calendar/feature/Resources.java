/*
 * Opens the calendar resource list for the triggering component after a UserLogin context call
 * whose result is unused; an exception from either step is reported through Message.msg rather
 * than propagated.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserLogin;
import istad.chs.calendar.ResourceList;
import istad.swing.Message;

public class Resources extends FeatureWrapper
{
	public Resources()
	{
		super(Resources.class.getName(), "Resources", "1.0", "", null);
	}

	public void action(FeatureAction action)
	{
		try
		{
			// Checks the user's access before showing the resource list
			UserLogin.getContext(action.getComponent(), 262144, 32);
			ResourceList.activate(action.getComponent());
		}
		catch (Exception ex)
		{
			Message.msg(action.getComponent(), "Error showing resource list", ex);
		}
	}
}
