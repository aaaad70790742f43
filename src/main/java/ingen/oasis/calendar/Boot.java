package ingen.oasis.calendar;

import ingen.oasis.core.BootSequence;
import ingen.oasis.core.IBoot;

public class Boot implements IBoot
{
	public void registerFeatures(BootSequence bs)
	{
		// Register this package's editor as the shared calendar event editor
		ingen.oasis.interapp.calendar.EventEditor.setInstance(new EventEditor());
	}

}
