/*
 * Drives a CalendarPanel and its model against rows put straight into the database. It checks
 * which events, reminders, quotes and orders land on which day, and with what text, tooltip and
 * colours. It also checks how clicks, the popup, the day pane and refresh behave. Each test calls
 * reset for a signed-in user, inserts rows through the static helpers, then calls newPanel, so
 * that only the source the test turns on contributes. Any preference change only shows once on or
 * first loads the month again. Tests that switch the oasis.user property partway check what a user
 * with other rights gets from the same choice.
 */
package ingen.oasis.calendar;

import static ingen.oasis.calendar.TestSupport.answer;
import static ingen.oasis.calendar.TestSupport.date;
import static ingen.oasis.calendar.TestSupport.event;
import static ingen.oasis.calendar.TestSupport.findAll;
import static ingen.oasis.calendar.TestSupport.onEdt;
import static ingen.oasis.calendar.TestSupport.reset;
import static ingen.oasis.calendar.TestSupport.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import norian.calendar.Probe;
import norian.calendar.SimpleEvent;

import org.junit.jupiter.api.Test;

public class CalendarPanelTest
{
	/**
	 * Set by newPanel and read by every helper below, so a test must call newPanel before show, on
	 * or first.
	 */
	CalendarPanel panel;
	CalendarPanel_model model;

	/**
	 * The panel is built on the event thread through onEdt; all four sources then start at "None",
	 * so a day's list holds only what the test switches on afterwards.
	 */
	void newPanel() throws Exception
	{
		panel = onEdt(CalendarPanel::new);
		model = panel.getCalendarModel();
		model.setEventPreference("None");
		model.setReminderPreference("None");
		model.setQuotesPreference("None");
		model.setOrdersPreference("None");
	}

	/**
	 * The frame is returned so a test can check later that closing the panel disposed it; the
	 * showing day is chosen so the cells a click targets are laid out.
	 */
	JFrame show(String strDay) throws Exception
	{
		return onEdt(() ->
		{
			JFrame frm = new JFrame();
			frm.add(panel);
			frm.setSize(900, 600);
			frm.setVisible(true);
			panel.calendar.getSelectionModel().setShowingDay(date(strDay));
			return frm;
		});
	}

	/**
	 * The year comes from characters 0 to 4 and the month from characters 5 to 7 of a "yyyy-MM-dd"
	 * string, so a day in month 12 triggers month 12 of its year from day 1, and only then are
	 * that day's texts read.
	 */
	List<String> on(String strDay) throws Exception
	{
		model.trigger(Integer.parseInt(strDay.substring(0, 4)), Integer.parseInt(strDay.substring(5, 7)), 1);
		return Probe.texts(model, date(strDay));
	}

	/**
	 * Loads the month first and takes item 0 of the day, so it is only used where the test expects
	 * the day to hold at least one item; an empty day throws.
	 */
	SimpleEvent first(String strDay) throws Exception
	{
		on(strDay);
		return model.getEvents(date(strDay)).get(0);
	}

	/**
	 * The quote number is "Q" plus the id, and a null RA day is stored as SQL null; the trailing
	 * 'HQ', 5, 1 are the same values the bid-package row in the quotes test carries.
	 */
	static void quote(int nID, String strBid, String strRA, int nStatus, String strJob, String strUserID, String strTerritory, int nParentType) throws Exception
	{
		sql("INSERT INTO CHSC_QUOTE VALUES ('HQ', ?, ?, ?, ?, ?, ?, ?, ?, ?, 'HQ', 5, 1)", nID, "Q" + nID, date(strBid), strRA == null ? null : date(strRA),
				nStatus, strJob, strUserID, strTerritory, nParentType);
	}

	/**
	 * The order number is 1000 plus the id as text, so id 1 shows as "PO# 1001" in the assertions,
	 * and the fixed 'Bridge' is the job the order tooltip names.
	 */
	static void po(int nID, String strDay, boolean bSell, String strUserID, String strTerritory, boolean bTransmitted, boolean bCanceled, boolean bHold)
			throws Exception
	{
		sql("INSERT INTO CHSC_PO VALUES ('HQ', ?, ?, ?, ?, 'M1', 'D1', 'Bridge', ?, ?, ?, ?, ?)", nID, "" + (1000 + nID), date(strDay), bSell, strUserID,
				strTerritory, bTransmitted, bCanceled, bHold);
	}

	/**
	 * strReminded is "Y" for a reminder already given and null otherwise; strAttachedTo in the
	 * form "po:HQ:1" points the reminder at order id 1 of that DBID.
	 */
	static void reminder(int nID, String strUserID, String strWhen, String strText, String strReminded, String strAttachedTo) throws Exception
	{
		sql("INSERT INTO CHSC_REMINDER VALUES ('HQ', ?, ?, ?, ?, 'note', ?, ?)", nID, strUserID, date(strWhen), strText, strReminded, strAttachedTo);
	}

	@Test
	void eventsOfMeOfAnotherUserOrNoneOnEachDayTheySpan() throws Exception
	{
		reset("JSMITH");
		event(1, "Review", "2026-12-15 09:00", "2026-12-17 11:00", "JSMITH", null);
		event(2, "Audit", "2026-12-15 14:00", "2026-12-15 15:00", "MJONES", null);
		event(3, "Night", "2026-12-18 22:00", "2026-12-19 01:00", "JSMITH", null);
		// Review spans three days and Night runs past midnight, so both must appear on days after
		// the one they start on, not just their first day.
		newPanel();
		model.setEventPreference("Me Only");
		assertEquals(List.of("Review"), on("2026-12-15"));
		assertEquals(List.of("Review"), on("2026-12-17"));
		assertEquals(List.of("Night"), on("2026-12-19"));
		// The tooltip gives day@hour for both ends followed by the note that the event helper
		// always writes.
		assertEquals("15@ 9AM to 17@ 11AM - note", Probe.tooltip(first("2026-12-16")));
		// Naming another user by full name lists only that user's events, here the one-hour Audit.
		model.setEventPreference("Mary Jones");
		assertEquals(List.of("Audit"), on("2026-12-15"));
		model.setEventPreference("None");
		assertEquals(List.of(), on("2026-12-15"));
		// without the right to see all users, another user's name still shows the user's own
		System.setProperty("oasis.user", "MJONES");
		model.setEventPreference("John Smith");
		assertEquals(List.of("Audit"), on("2026-12-15"));
	}

	@Test
	void remindersOfUserOrOfAnotherWithTheUsersHeCoversInTheirState() throws Exception
	{
		reset("JSMITH");
		po(1, "2026-12-01", true, "JSMITH", "EAST", true, false, false);
		reminder(1, "JSMITH", "2026-12-02 10:00", "Call", null, "po:HQ:1");
		reminder(2, "JSMITH", "2026-12-03 10:00", "Done", "Y", null);
		reminder(3, "JSMITH", "2099-12-04 10:00", "Later", null, null);
		reminder(4, "MJONES", "2026-12-02 11:00", "Hers", null, null);
		reminder(5, "GUEST", "2026-12-02 12:00", "Covered", null, null);
		newPanel();
		// Only the first reminder falls on that day; its text gets the "R: " prefix and, since it
		// is attached to order 1, names that order's number in place of nothing.
		model.setReminderPreference("Me Only");
		assertEquals(List.of("R: PO# 1001 - Call"), on("2026-12-02"));
		SimpleEvent ev = first("2026-12-02");
		// A past reminder not yet given is red and bold, one already given is dark gray and plain,
		// and one far in the future keeps the default colour but stays bold.
		assertEquals(Color.red, Probe.foreground(ev));
		assertEquals(Font.BOLD, Probe.style(ev));
		ev = first("2026-12-03");
		assertEquals(Color.darkGray, Probe.foreground(ev));
		assertEquals(Font.PLAIN, Probe.style(ev));
		ev = first("2099-12-04");
		assertNull(Probe.foreground(ev));
		assertEquals(Font.BOLD, Probe.style(ev));
		model.setReminderPreference("Mary Jones");
		// Picking the other user lists that user's reminder followed by the guest user's reminder
		// of the same day, while the signed-in user's reminder stays out.
		assertEquals(List.of("R: Hers", "R: Covered"), on("2026-12-02"));
	}

	@Test
	void clickOnReminderOffersReminderAndItsTransaction() throws Exception
	{
		reset("JSMITH");
		po(1, "2026-12-01", true, "JSMITH", "EAST", true, false, false);
		reminder(1, "JSMITH", "2026-12-02 10:00", "Call", null, "po:HQ:1");
		newPanel();
		model.setReminderPreference("Me Only");
		show("2026-12-02");
		onEdt(() ->
		{
			// The 0 and 1 arguments are the same ones the day-pane test uses to select an event
			// with a single click; here they make the panel fill its popup for the reminder.
			Probe.click(panel.calendar, date("2026-12-02"), 0, 1);
			return null;
		});
		// The popup offers the reminder itself first and the order it is attached to second.
		List<JMenuItem> items = findAll(panel.getNewPopup(), JMenuItem.class);
		assertEquals("Show reminder ...", items.get(0).getText());
		assertEquals("Show transaction: PO# 1001", items.get(1).getText());
		// The answering thread starts before the click because the transaction item opens a modal
		// dialog and onEdt would not return until that dialog is closed.
		TestSupport.Answers a = answer("OK");
		onEdt(() ->
		{
			items.get(1).doClick();
			return null;
		});
		a.finish();
		assertEquals("PO# 1001", a.texts.get(0));
	}

	@Test
	void quotesByBidAndRADateWithRankAndWinColoursClosedLeftOut() throws Exception
	{
		reset("JSMITH");
		sql("INSERT INTO CHSC_PROJECTBIDPACKAGE VALUES ('HQ', 5, 1, 'A')");
		// Quote 1 carries the bid-package row's keys and a parent type of 12, and its bid-day cell
		// gets a light red background.
		quote(1, "2026-12-15", "2026-12-19", 1, "Harbor", "JSMITH", "EAST", 12);
		quote(2, "2026-12-16", null, 2, "Mill", "MJONES", "WEST", 0);
		quote(3, "2026-12-16", null, 4, "Shut", "JSMITH", "EAST", 0);
		quote(4, "2026-12-10", "2026-12-10", 1, "Same", "JSMITH", "NORTH", 0);
		newPanel();
		model.setQuotesPreference("All");
		assertEquals(new Color(255, 160, 160), Probe.background(first("2026-12-15")));
		// Quote 3 with status 4 is left out, so only the status-2 quote shows on its bid day, in
		// black.
		assertEquals(List.of("Mill"), on("2026-12-16"));
		assertEquals(Color.black, Probe.foreground(first("2026-12-16")));
		// Without RA dates a quote appears only on its bid day.
		assertEquals(List.of(), on("2026-12-19"));
		model.setShowRADates(true);
		model.setQuotesPreference("All");
		// Once RA dates show, quote 1 also appears on its RA day with a yellow background, while
		// quote 4 has both days the same and is listed once.
		assertEquals(Color.yellow, Probe.background(first("2026-12-19")));
		assertEquals(List.of("Same"), on("2026-12-10"));
	}

	@Test
	void quotesOfMeMyWorkgroupATerritoryAndOnlyAccessibleOnesWithoutAllTerritories() throws Exception
	{
		reset("JSMITH");
		quote(1, "2026-12-15", null, 1, "Harbor", "JSMITH", "EAST", 0);
		quote(2, "2026-12-15", null, 1, "Mill", "MJONES", "WEST", 0);
		quote(3, "2026-12-15", null, 1, "North", "GUEST", "NORTH", 0);
		newPanel();
		// "Me Only" and "My Workgroup" both leave only the signed-in user's quote, and a territory
		// name picks that territory's quote whoever entered it.
		model.setQuotesPreference("Me Only");
		assertEquals(List.of("Harbor"), on("2026-12-15"));
		model.setQuotesPreference("My Workgroup");
		assertEquals(List.of("Harbor"), on("2026-12-15"));
		model.setQuotesPreference("NORTH");
		assertEquals(List.of("North"), on("2026-12-15"));
		// As the second user, "All" yields just the WEST quote; FindTest shows WEST is that user's
		// only territory.
		System.setProperty("oasis.user", "MJONES");
		model.setQuotesPreference("All");
		assertEquals(List.of("Mill"), on("2026-12-15"));
	}

	@Test
	void ordersByEntryDateWithFiltersAndStatusColours() throws Exception
	{
		reset("JSMITH");
		po(1, "2026-12-14", false, "JSMITH", "EAST", false, false, false);
		po(2, "2026-12-15", true, "MJONES", "WEST", true, true, false);
		po(3, "2026-12-16", true, "JSMITH", "EAST", true, false, true);
		po(4, "2026-12-17", true, "GUEST", "NORTH", true, false, false);
		newPanel();
		model.setOrdersPreference("All");
		// Order 1 is an untransmitted buy order and gets a yellow background; its text and tooltip
		// are built from the order number, the two party codes and the job.
		SimpleEvent ev = first("2026-12-14");
		assertEquals("PO# 1001 for ACME Supply", Probe.text(ev));
		assertEquals("PO# 1001  (Widget Co, ACME Supply), Job: Bridge", Probe.tooltip(ev));
		assertEquals(Color.yellow, Probe.background(ev));
		// A cancelled order is pink, one on hold has a blue foreground, and a plain transmitted
		// sale gets a cream background.
		assertEquals(Color.pink, Probe.background(first("2026-12-15")));
		assertEquals(Color.blue, Probe.foreground(first("2026-12-16")));
		assertEquals(new Color(0xff, 0xf2, 0xc1), Probe.background(first("2026-12-17")));
		model.setOrdersPreference("Me Only");
		// The cancelled order belongs to the other user, so "Me Only" hides it and the WEST
		// territory brings it back.
		assertEquals(List.of(), on("2026-12-15"));
		model.setOrdersPreference("WEST");
		assertEquals(1, on("2026-12-15").size());
		// As the second user, "All" still shows the WEST order and hides the NORTH one.
		System.setProperty("oasis.user", "MJONES");
		model.setOrdersPreference("All");
		assertEquals(List.of(), on("2026-12-17"));
		assertEquals(1, on("2026-12-15").size());
	}

	@Test
	void monthLoadsOnceUntilRefresh() throws Exception
	{
		reset("JSMITH");
		event(1, "Review", "2026-12-15 09:00", "2026-12-15 10:00", "JSMITH", null);
		newPanel();
		model.setEventPreference("Me Only");
		// The first paint loads the month.
		onEdt(() ->
		{
			panel.calendar.getSelectionModel().setShowingDay(date("2026-12-15"));
			Probe.paint(panel.calendar);
			return null;
		});
		// The row added after that does not appear on a later paint alone; only the Refresh
		// feature reloads the month and shows both events.
		event(2, "Added", "2026-12-15 11:00", "2026-12-15 12:00", "JSMITH", null);
		Probe.paint(panel.calendar);
		assertEquals(List.of("Review"), Probe.texts(model, date("2026-12-15")));
		new ingen.oasis.calendar.feature.Refresh().action(new ingen.oasis.core.FeatureAction(panel));
		Probe.paint(panel.calendar);
		assertEquals(List.of("Review", "Added"), Probe.texts(model, date("2026-12-15")));
	}

	@Test
	void dayClickOpensDayPaneDoubleClickOpensEventEditorAndCloseClosesWindow() throws Exception
	{
		reset("JSMITH");
		event(1, "Review", "2026-12-15 09:00", "2026-12-15 10:00", "JSMITH", null);
		newPanel();
		model.setEventPreference("Me Only");
		JFrame frm = show("2026-12-15");
		onEdt(() ->
		{
			// Index -1 clicks the day itself, which opens the day pane showing just that day.
			Probe.click(panel.calendar, date("2026-12-15"), -1, 1);
			return null;
		});
		assertTrue(panel.calendarDay.isVisible());
		assertEquals(List.of(date("2026-12-15")), Probe.days(panel.calendarDay));
		onEdt(() ->
		{
			// A single then a double click on the day's first event opens an editor frame titled
			// after the event.
			Probe.click(panel.calendar, date("2026-12-15"), 0, 1);
			Probe.click(panel.calendar, date("2026-12-15"), 0, 2);
			return null;
		});
		assertTrue(List.of(Window.getWindows()).stream().anyMatch(w -> w.isShowing() && w instanceof JFrame
				&& ((JFrame)w).getTitle().equals("Event Editor: Review")));
		onEdt(() ->
		{
			// CMDClose must dispose the frame that show built around the panel.
			panel.CMDClose();
			return null;
		});
		assertFalse(frm.isDisplayable());
	}
}
