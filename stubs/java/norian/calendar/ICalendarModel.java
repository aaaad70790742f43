/*
 * Stand-in for the norian calendar model: the events of each day, loaded by trigger before a
 * month is drawn.
 */
package norian.calendar;

import java.util.Date;
import java.util.List;

public interface ICalendarModel
{
	/**
	 * Called before a month is drawn; nMonth is 1 to 12.
	 */
	void trigger(int nYear, int nMonth, int nDay);

	List<SimpleEvent> getEvents(Date dtDay);
}
