/*
 * Describes the calendar as an application: internal name Calendar2, display name Calendar (also
 * returned by toString), a non-bold entry, its icon at a requested size, access through
 * hasAccess(262144, -1), and a new CalendarPanel on each getPanel call.
 */
package ingen.oasis.calendar;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public class Calendar_Application implements IApplication {

	@Override
	public String toString() {
		return getDisplayName();
	}

	public String getName() {
		return "Calendar2";
	}

	public String getDisplayName() {
		return "Calendar";
	}

	public boolean isBold() {
		return false;
	}

	public boolean hasSecurity(UserContext context) {
		return context.hasAccess(262144, -1);
	}

	public ImageIcon getIcon(int nSize) {
		return Icon.getIcon(nSize, "o5a:CalendarApp");
	}

	public Panel getPanel() {
		return new CalendarPanel();
	}
}
