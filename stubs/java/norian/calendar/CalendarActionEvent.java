/*
 * Stand-in for the norian calendar action: "SelectDay" (with a blank entry of that day),
 * "SelectEvent" or "Open" (with the entry), and where the click was.
 */
package norian.calendar;

import java.awt.event.ActionEvent;

public class CalendarActionEvent extends ActionEvent
{
	SimpleEvent event;
	int nX;
	int nY;

	public CalendarActionEvent(Object source, String strCommand, SimpleEvent event, int nX, int nY)
	{
		super(source, ACTION_PERFORMED, strCommand);
		this.event = event;
		this.nX = nX;
		this.nY = nY;
	}

	public SimpleEvent getEvent()
	{
		return event;
	}

	public int getX()
	{
		return nX;
	}

	public int getY()
	{
		return nY;
	}
}
