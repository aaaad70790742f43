/*
 * Reloads the calendar by calling CMDRefresh when the action comes from a CalendarPanel; from any
 * other component the action does nothing.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.calendar.CalendarPanel;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

public class Refresh extends FeatureWrapper
{
	public Refresh()
	{
		super(Refresh.class.getName(), "Refresh", "1.0", "", null);
	}

	public void action(FeatureAction action)
	{
		if (action.getComponent() instanceof CalendarPanel)
		{
			CalendarPanel pnl = (CalendarPanel)action.getComponent();
			pnl.CMDRefresh();
		}
	}
}
