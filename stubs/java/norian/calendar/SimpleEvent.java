/*
 * Stand-in for the norian calendar entry: a time with its text, colours and the caller's object.
 */
package norian.calendar;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;

public class SimpleEvent
{
	Date date;
	String strText;
	String strTooltip;
	String strDetail;
	Object userObject;
	Color background;
	Color foreground;
	int nFontStyle = Font.PLAIN;

	/**
	 * The time is copied, so the caller may change its Date or Calendar afterwards.
	 */
	public SimpleEvent(Date dt)
	{
		date = new Date(dt.getTime());
	}

	public SimpleEvent(Calendar cal)
	{
		date = cal.getTime();
	}

	public void setEventText(String str)
	{
		strText = str;
	}

	public void setTooltip(String str)
	{
		strTooltip = str;
	}

	public void setEventDetail(String str)
	{
		strDetail = str;
	}

	public void setUserObject(Object o)
	{
		userObject = o;
	}

	public Object getUserObject()
	{
		return userObject;
	}

	public void setBackground(Color color)
	{
		background = color;
	}

	public void setForeground(Color color)
	{
		foreground = color;
	}

	public void setFontStyle(int nStyle)
	{
		nFontStyle = nStyle;
	}
}
