/*
 * Prints the calendar by calling CMDPrint when the action comes from a CalendarPanel; from any
 * other component the action does nothing.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.calendar.CalendarPanel;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

public class Print extends FeatureWrapper
{
	public Print()
	{
		super(Print.class.getName(), "Print", "1.0", "", "o5:printer");
	}

	public void action(FeatureAction action)
	{
		if (action.getComponent() instanceof CalendarPanel)
		{
			CalendarPanel pnl = (CalendarPanel)action.getComponent();
			pnl.CMDPrint();
		}
	}
}
