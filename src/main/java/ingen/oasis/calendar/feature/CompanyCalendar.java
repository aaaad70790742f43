/*
 * Opens the company calendar for the component that triggered the action. It first gets a user
 * context from UserLogin with fixed numeric arguments and passes it to QuickCalendar; any
 * exception is reported through Message.msg.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.calendar.editor.dc.QuickCalendar;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

public class CompanyCalendar extends FeatureWrapper
{
	public CompanyCalendar()
	{
		super(CompanyCalendar.class.getName(), "Company Calendar", "1.0", "", null);
	}

	public void action(FeatureAction action)
	{
		try
		{
			UserContext context = UserLogin.getContext(action.getComponent(), 262144, 2);
			QuickCalendar.activateCompanyCalendar(action.getComponent(), context);
		}
		catch (Exception ex)
		{
			Message.msg(action.getComponent(), "Error showing company calendar", ex);
		}
	}
}
