/*
 * Stand-in for the norian list model: holds the events added to it.
 */
package norian.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SimpleModel implements ICalendarModel
{
	ArrayList<SimpleEvent> events = new ArrayList<SimpleEvent>();

	public synchronized void addEvent(SimpleEvent ev)
	{
		events.add(ev);
	}

	public synchronized void clear()
	{
		events.clear();
	}

	public void trigger(int nYear, int nMonth, int nDay)
	{
	}

	/**
	 * The events of the day, by time.
	 */
	public synchronized List<SimpleEvent> getEvents(Date dtDay)
	{
		ArrayList<SimpleEvent> list = new ArrayList<SimpleEvent>();
		for (SimpleEvent ev : events)
		{
			if (isSameDay(ev.date, dtDay))
				list.add(ev);
		}
		list.sort(Comparator.comparing(ev -> ev.date));
		return list;
	}

	static boolean isSameDay(Date dt1, Date dt2)
	{
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(dt1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(dt2);
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}
}
