package norian.calendar;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads what the calendar widget draws and clicks on it, for the tests.
 */
public class Probe
{
	public static String text(SimpleEvent ev)
	{
		return ev.strText;
	}

	public static String tooltip(SimpleEvent ev)
	{
		return ev.strTooltip;
	}

	public static java.awt.Color background(SimpleEvent ev)
	{
		return ev.background;
	}

	public static java.awt.Color foreground(SimpleEvent ev)
	{
		return ev.foreground;
	}

	public static int style(SimpleEvent ev)
	{
		return ev.nFontStyle;
	}

	public static List<String> texts(ICalendarModel model, Date dtDay)
	{
		ArrayList<String> list = new ArrayList<String>();
		for (SimpleEvent ev : model.getEvents(dtDay))
			list.add(ev.strText);
		return list;
	}

	public static ICalendarModel model(CalendarPanel cal)
	{
		return cal.model;
	}

	public static String title(CalendarPanel cal)
	{
		return cal.lblTitle.getText();
	}

	public static List<Date> days(CalendarPanel cal)
	{
		return cal.getDays();
	}

	/**
	 * Draws the days as the screen would, which loads their months.
	 */
	public static void paint(CalendarPanel cal)
	{
		cal.setSize(700, 500);
		cal.doLayout();
		Graphics2D g = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB).createGraphics();
		cal.days.paintComponent(g);
		g.dispose();
	}

	/**
	 * Presses the left button on the entry of that row of the day (-1: the day's free space).
	 */
	public static void click(CalendarPanel cal, Date dtDay, int nRow, int nClicks)
	{
		paint(cal);
		List<Date> list = cal.getDays();
		int nIndex = list.indexOf(dtDay);
		int nColumns = cal.getColumns();
		int nX = nIndex % nColumns * cal.days.getCellWidth() + 5;
		int nY = nIndex / nColumns * cal.days.getCellHeight(list) + (nRow < 0 ? cal.days.getCellHeight(list) - 3 : (nRow + 1) * cal.nEventHeight + 3);
		Point p = new Point(nX, nY);
		cal.days.click(new MouseEvent(cal.days, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, nClicks, false, MouseEvent.BUTTON1));
	}
}
