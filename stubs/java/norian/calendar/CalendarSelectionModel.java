/*
 * Stand-in for the norian calendar selection: the day and entry last clicked, and the day the
 * calendar shows.
 */
package norian.calendar;

import java.util.Date;

public class CalendarSelectionModel
{
	CalendarPanel calendar;
	Date dtSelectedDay = new Date();
	SimpleEvent selectedEvent;

	CalendarSelectionModel(CalendarPanel calendar)
	{
		this.calendar = calendar;
	}

	public Date getSelectedDay()
	{
		return dtSelectedDay;
	}

	public SimpleEvent getSelectedEvent()
	{
		return selectedEvent;
	}

	/**
	 * Moves the calendar to the period holding the day.
	 */
	public void setShowingDay(Date dt)
	{
		calendar.calShowing.setTime(dt);
		calendar.refresh();
	}
}
