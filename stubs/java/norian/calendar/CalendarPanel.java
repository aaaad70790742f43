/*
 * Stand-in for the norian calendar widget: a month, a week or one day, with buttons to move
 * between periods. Each visible day shows its entries from the model (text, colours, font style,
 * tooltip); before a month is drawn the model's trigger loads it. A click on a day fires
 * "SelectDay", a click on an entry "SelectEvent" and a double click on an entry "Open".
 */
package norian.calendar;

import istad.chs.swing.QuickPrint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CalendarPanel extends JPanel
{
	static final int MONTH = 0;
	static final int WEEK = 1;
	static final int DAY = 2;
	int nView = MONTH;
	boolean bAllDays = true;
	int nEventHeight = 16;
	Calendar calShowing = Calendar.getInstance();
	ICalendarModel model;
	CalendarSelectionModel selection = new CalendarSelectionModel(this);
	ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
	JLabel lblTitle = new JLabel("", SwingConstants.CENTER);
	Days days = new Days();

	public CalendarPanel()
	{
		super(new BorderLayout());
		JPanel pnlHeader = new JPanel(new BorderLayout());
		pnlHeader.add(newButton("<", -1), BorderLayout.WEST);
		pnlHeader.add(lblTitle, BorderLayout.CENTER);
		pnlHeader.add(newButton(">", 1), BorderLayout.EAST);
		add(pnlHeader, BorderLayout.NORTH);
		add(days, BorderLayout.CENTER);
		refresh();
	}

	JButton newButton(String strText, int nStep)
	{
		JButton cmd = new JButton(strText);
		cmd.addActionListener(e -> move(nStep));
		return cmd;
	}

	public void viewMonth(boolean bAllDays)
	{
		setView(MONTH, bAllDays);
	}

	/**
	 * bAllDays false shows Monday to Friday.
	 */
	public void viewWeek(boolean bAllDays)
	{
		setView(WEEK, bAllDays);
	}

	/**
	 * bAllDays false skips Saturday and Sunday when moving.
	 */
	public void viewOneDay(boolean bAllDays)
	{
		setView(DAY, bAllDays);
	}

	void setView(int nView, boolean bAllDays)
	{
		this.nView = nView;
		this.bAllDays = bAllDays;
		refresh();
	}

	/**
	 * Moves one period back (-1) or forth (1).
	 */
	public void move(int nStep)
	{
		if (nView == MONTH)
			calShowing.add(Calendar.MONTH, nStep);
		else if (nView == WEEK)
			calShowing.add(Calendar.WEEK_OF_YEAR, nStep);
		else
		{
			do
				calShowing.add(Calendar.DATE, nStep);
			while (!bAllDays && isWeekend(calShowing));
		}
		refresh();
	}

	void refresh()
	{
		List<Date> list = getDays();
		SimpleDateFormat sdf = new SimpleDateFormat(nView == MONTH ? "MMMM yyyy" : "EEE, MMM d, yyyy");
		if (nView == MONTH)
			lblTitle.setText(sdf.format(calShowing.getTime()));
		else
			lblTitle.setText(sdf.format(list.get(0)) + (list.size() > 1 ? " - " + sdf.format(list.get(list.size() - 1)) : ""));
		repaint();
	}

	static boolean isWeekend(Calendar cal)
	{
		return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
	}

	/**
	 * The days shown, row by row: whole weeks from Monday.
	 */
	List<Date> getDays()
	{
		ArrayList<Date> list = new ArrayList<Date>();
		Calendar cal = (Calendar)calShowing.clone();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (nView == DAY)
			return Collections.singletonList(cal.getTime());
		if (nView == MONTH)
			cal.set(Calendar.DATE, 1);
		int nMonth = cal.get(Calendar.MONTH);
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
			cal.add(Calendar.DATE, -1);
		do
		{
			for (int nDay = 0; nDay < 7; nDay++)
			{
				if (bAllDays || !isWeekend(cal))
					list.add(cal.getTime());
				cal.add(Calendar.DATE, 1);
			}
		}
		while (nView == MONTH && cal.get(Calendar.MONTH) == nMonth);
		return list;
	}

	int getColumns()
	{
		return nView == DAY ? 1 : bAllDays ? 7 : 5;
	}

	public void setModel(ICalendarModel model)
	{
		this.model = model;
		repaint();
	}

	public void addActionListener(ActionListener l)
	{
		listeners.add(l);
	}

	public CalendarSelectionModel getSelectionModel()
	{
		return selection;
	}

	public int getEventHieght()
	{
		return nEventHeight;
	}

	public void setEventHeight(int nHeight)
	{
		nEventHeight = nHeight;
		repaint();
	}

	public void printToPrinter() throws IOException
	{
		QuickPrint.toFile(this, "Calendar");
	}

	List<SimpleEvent> getEvents(Date dtDay)
	{
		return model == null ? Collections.emptyList() : model.getEvents(dtDay);
	}

	/**
	 * The area of the days, drawn cell by cell.
	 */
	class Days extends JComponent
	{
		Days()
		{
			setToolTipText("");
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					click(e);
				}
			});
		}

		int getCellWidth()
		{
			return Math.max(1, getWidth() / getColumns());
		}

		int getCellHeight(List<Date> list)
		{
			return Math.max(1, getHeight() / ((list.size() + getColumns() - 1) / getColumns()));
		}

		int getIndexAt(List<Date> list, Point p)
		{
			int nIndex = p.y / getCellHeight(list) * getColumns() + Math.min(p.x / getCellWidth(), getColumns() - 1);
			return nIndex < list.size() ? nIndex : -1;
		}

		SimpleEvent getEventAt(List<Date> list, int nIndex, Point p)
		{
			int nRow = (p.y - nIndex / getColumns() * getCellHeight(list)) / nEventHeight - 1;
			List<SimpleEvent> events = getEvents(list.get(nIndex));
			return nRow >= 0 && nRow < events.size() ? events.get(nRow) : null;
		}

		@Override
		public String getToolTipText(MouseEvent e)
		{
			List<Date> list = getDays();
			int nIndex = getIndexAt(list, e.getPoint());
			SimpleEvent ev = nIndex < 0 ? null : getEventAt(list, nIndex, e.getPoint());
			return ev == null ? null : ev.strTooltip;
		}

		void click(MouseEvent e)
		{
			List<Date> list = getDays();
			int nIndex = getIndexAt(list, e.getPoint());
			if (nIndex < 0)
				return;
			SimpleEvent ev = getEventAt(list, nIndex, e.getPoint());
			selection.dtSelectedDay = list.get(nIndex);
			selection.selectedEvent = ev;
			repaint();
			if (SwingUtilities.isLeftMouseButton(e))
			{
				String strCommand = ev == null ? "SelectDay" : e.getClickCount() > 1 ? "Open" : "SelectEvent";
				Point p = SwingUtilities.convertPoint(this, e.getPoint(), CalendarPanel.this);
				ActionEvent ae = new CalendarActionEvent(CalendarPanel.this, strCommand, ev == null ? new SimpleEvent(list.get(nIndex)) : ev, p.x, p.y);
				for (ActionListener l : new ArrayList<ActionListener>(listeners))
					l.actionPerformed(ae);
			}
		}

		/**
		 * Each month shown is loaded through the model's trigger before the days are drawn.
		 */
		@Override
		protected void paintComponent(Graphics g)
		{
			List<Date> list = getDays();
			Calendar cal = Calendar.getInstance();
			String strLoaded = "";
			for (Date dt : list)
			{
				cal.setTime(dt);
				String strMonth = cal.get(Calendar.YEAR) + ":" + cal.get(Calendar.MONTH) + ";";
				if (model != null && !strLoaded.contains(strMonth))
				{
					strLoaded += strMonth;
					model.trigger(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
				}
			}
			int nWidth = getCellWidth();
			int nHeight = getCellHeight(list);
			SimpleDateFormat sdf = new SimpleDateFormat(nView == MONTH ? "d" : "EEE MMM d");
			for (int nIndex = 0; nIndex < list.size(); nIndex++)
			{
				Date dt = list.get(nIndex);
				int nX = nIndex % getColumns() * nWidth;
				int nY = nIndex / getColumns() * nHeight;
				g.setColor(SimpleModel.isSameDay(dt, selection.dtSelectedDay) ? new Color(0xdd, 0xe8, 0xff) : Color.white);
				g.fillRect(nX, nY, nWidth, nHeight);
				g.setClip(nX, nY, nWidth, nHeight);
				g.setColor(Color.darkGray);
				g.drawString(sdf.format(dt), nX + 3, nY + nEventHeight - 4);
				int nRow = 1;
				for (SimpleEvent ev : getEvents(dt))
				{
					int nTop = nY + nRow++ * nEventHeight;
					if (ev.background != null)
					{
						g.setColor(ev.background);
						g.fillRect(nX + 1, nTop, nWidth - 2, nEventHeight);
					}
					g.setColor(ev.foreground == null ? Color.black : ev.foreground);
					g.setFont(getFont().deriveFont(ev.nFontStyle));
					g.drawString(ev.strText == null ? "" : ev.strText, nX + 3, nTop + nEventHeight - 4);
					g.setFont(getFont());
				}
				g.setClip(null);
				g.setColor(Color.lightGray);
				g.drawRect(nX, nY, nWidth - 1, nHeight - 1);
			}
		}
	}
}
