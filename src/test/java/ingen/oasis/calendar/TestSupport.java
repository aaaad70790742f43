/*
 * Gives every test the same starting point and tools. reset closes all windows, names the user
 * through the oasis.user property, registers the features, empties the calendar tables and clears
 * the stored calendar choices. sql and value run statements on the current context, and onEdt runs
 * work on the Swing event thread and hands back its result or exception. findAll walks a component
 * tree including menu popups, and answer starts a thread that presses dialog buttons while the
 * test is blocked on the event thread.
 */
package ingen.oasis.calendar;

import static org.junit.jupiter.api.Assertions.assertFalse;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.util.Preferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shared steps of the tests: a clean database for a signed-in user, rows put in, code run on the
 * event thread, and modal dialogs answered by pressing their buttons.
 */
public class TestSupport
{
	/**
	 * Disposing every window keeps a test from finding a window left by an earlier test, such as
	 * the first showing editor EventEditorTest looks for.
	 */
	public static void closeWindows() throws Exception
	{
		onEdt(() ->
		{
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	public static UserContext reset(String strUserID) throws Exception
	{
		closeWindows();
		// The property is set before the features register and the context is fetched, so both
		// belong to this user.
		System.setProperty("oasis.user", strUserID);
		new Boot().registerFeatures(null);
		UserContext context = UserLogin.getContext();
		for (String strTable : new String[] { "SCH_ITEM", "SCH_ITEM_FOR", "SCH_ITEM_RESOURCE", "CHSC_REMINDER", "CHSC_PO", "CHSC_QUOTE", "CHSC_PROJECTBIDPACKAGE" })
			DBObject.execute(context.getAnyConnection(), "DELETE FROM " + strTable);
		// Resources are kept, but the comparison marks resource 3 alone as the company calendar
		// and clears the flag on every other.
		sql("UPDATE SCH_RESOURCE SET CompanyCalendar = (ResourceID = 3)");
		// Clearing each stored key makes every new panel start from its default choices; FindTest
		// reads these keys back after a change.
		for (String strKey : new String[] { "Calendar_Show", "Calendar_EventsUserID", "Calendar_RemindersUserID", "Calendar_QuotesTerritoryID",
				"Calendar_OrdersTerritoryID", "Calendar_RADate", "CalendarPanel.tbSearch" })
			Preferences.set(strKey, (String)null);
		return context;
	}

	public static void sql(String strSQL, Object... params) throws Exception
	{
		// Each statement is committed at once, so the rows are seen by code that reads through
		// another connection or a later context.
		DBObject.execute(UserLogin.getContext().getAnyConnection(), strSQL, params);
		UserLogin.getContext().commit();
	}

	public static Object value(String strSQL, Object... params) throws Exception
	{
		return DBObject.selectValue(UserLogin.getContext().getAnyConnection(), strSQL, params);
	}

	/**
	 * A ten-character "yyyy-MM-dd" day gets " 00:00" appended and parses as local midnight, while
	 * a string with a time parses as given.
	 */
	public static Date date(String str) throws Exception
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str.length() == 10 ? str + " 00:00" : str);
	}

	/**
	 * An event with its attendee and, when given, a booked resource.
	 */
	public static void event(int nID, String strTitle, String strStart, String strEnd, String strUserID, Integer nResourceID) throws Exception
	{
		sql("INSERT INTO SCH_ITEM (DBID, ScheduleID, Title, Note, Starting, Ending) VALUES ('HQ', ?, ?, 'note', ?, ?)", nID, strTitle, date(strStart), date(strEnd));
		sql("INSERT INTO SCH_ITEM_FOR VALUES ('HQ', ?, ?)", nID, strUserID);
		if (nResourceID != null)
			sql("INSERT INTO SCH_ITEM_RESOURCE VALUES ('HQ', ?, 'HQ', ?)", nID, nResourceID);
	}

	public static <T> T onEdt(Callable<T> call) throws Exception
	{
		// The list carries the callable's result out of the lambda, because a local variable
		// cannot be assigned from inside it.
		ArrayList<T> result = new ArrayList<T>();
		try
		{
			// invokeAndWait blocks until the call has run, and it must not be called from the
			// event thread itself.
			SwingUtilities.invokeAndWait(() ->
			{
				try
				{
					result.add(call.call());
				}
				catch (Exception ex)
				{
					// A checked exception is wrapped here, and invokeAndWait wraps it again in
					// InvocationTargetException.
					throw new RuntimeException(ex);
				}
			});
		}
		catch (InvocationTargetException ex)
		{
			// Two getCause steps unwrap both layers, so the test sees the exception the callable
			// threw.
			throw (Exception)ex.getCause().getCause();
		}
		// A callable that returns null still adds an entry, so get(0) returns that null.
		return result.get(0);
	}

	/**
	 * Depth-first, each component before its children; a JMenu's items live in its popup menu, not
	 * among its children, so the popup is searched as well, which is how menu-bar items are found.
	 */
	public static <T> List<T> findAll(Component cmp, Class<T> cls)
	{
		ArrayList<T> list = new ArrayList<T>();
		if (cls.isInstance(cmp))
			list.add(cls.cast(cmp));
		if (cmp instanceof Container)
		{
			for (Component child : ((Container)cmp).getComponents())
				list.addAll(findAll(child, cls));
		}
		if (cmp instanceof javax.swing.JMenu)
			list.addAll(findAll(((javax.swing.JMenu)cmp).getPopupMenu(), cls));
		return list;
	}

	/**
	 * Returns the first button in tree order whose text equals strText, or null when none does.
	 */
	public static AbstractButton button(Component cmp, String strText)
	{
		for (AbstractButton b : findAll(cmp, AbstractButton.class))
		{
			if (strText.equals(b.getText()))
				return b;
		}
		return null;
	}

	public static Answers answer(String... arrLabels)
	{
		Answers a = new Answers(arrLabels);
		// A daemon thread that is still polling for a dialog cannot keep the JVM alive after the
		// tests end.
		a.setDaemon(true);
		a.start();
		return a;
	}

	/**
	 * Presses, in turn, the button of each label in the next dialog showing it, and keeps the
	 * dialogs and their messages.
	 */
	public static class Answers extends Thread
	{
		/**
		 * Labels are pressed in this order, one per dialog.
		 */
		String[] arrLabels;
		/**
		 * These lists are written by this thread and read by the test thread, hence synchronized.
		 */
		public List<String> texts = Collections.synchronizedList(new ArrayList<String>());
		public List<Object> messages = Collections.synchronizedList(new ArrayList<Object>());
		/**
		 * Dialogs already answered are skipped, so a dialog that is still closing is not pressed a
		 * second time.
		 */
		public List<Window> windows = Collections.synchronizedList(new ArrayList<Window>());

		Answers(String[] arrLabels)
		{
			this.arrLabels = arrLabels;
		}

		@Override
		public void run()
		{
			try
			{
				for (String strLabel : arrLabels)
				{
					AbstractButton b = null;
					Window w = null;
					// Polls every 50 ms for a showing dialog with a button of that label; if
					// several match, the last in getWindows order is used.
					while (b == null)
					{
						Thread.sleep(50);
						for (Window win : Window.getWindows())
						{
							if (win instanceof JDialog && win.isShowing() && !windows.contains(win) && button(win, strLabel) != null)
							{
								w = win;
								b = button(win, strLabel);
							}
						}
					}
					windows.add(w);
					for (JOptionPane pane : findAll(w, JOptionPane.class))
					{
						texts.add(String.valueOf(pane.getMessage()));
						messages.add(pane.getMessage());
					}
					// The click is posted to the event thread, and the loop waits until the dialog
					// has gone before it looks for the next label.
					SwingUtilities.invokeLater(b::doClick);
					while (w.isShowing())
						Thread.sleep(20);
				}
			}
			catch (InterruptedException ex)
			{
				// the test ended
			}
		}

		/**
		 * Waits up to 15 seconds; a thread still alive means some label's dialog never showed, and
		 * the message lists the texts answered so far.
		 */
		public void finish() throws InterruptedException
		{
			join(15000);
			assertFalse(isAlive(), "a dialog was not shown; answered: " + texts);
		}
	}
}
