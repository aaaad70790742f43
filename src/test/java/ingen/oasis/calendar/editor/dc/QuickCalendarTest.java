/*
 * Drives the calendar features end to end against the test database. Each test resets the state
 * for a user, books events or changes rows, and runs a feature through EventEditorTest.run. It
 * then reads back the windows, texts and messages that the Answers object gathered. Replies are
 * scripted with answer before the run, and finish is called before any gathered result is read.
 * The calendar widget itself is read through Probe.
 */
package ingen.oasis.calendar.editor.dc;

import static ingen.oasis.calendar.TestSupport.answer;
import static ingen.oasis.calendar.TestSupport.date;
import static ingen.oasis.calendar.TestSupport.event;
import static ingen.oasis.calendar.TestSupport.findAll;
import static ingen.oasis.calendar.TestSupport.onEdt;
import static ingen.oasis.calendar.TestSupport.reset;
import static ingen.oasis.calendar.TestSupport.sql;
import static ingen.oasis.calendar.editor.dc.EventEditorTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.calendar.TestSupport.Answers;
import ingen.oasis.calendar.feature.CompanyCalendar;
import ingen.oasis.calendar.feature.Configuration;
import ingen.oasis.calendar.feature.Print;
import ingen.oasis.calendar.feature.Resources;
import ingen.oasis.core.FeatureAction;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;
import istad.util.Preferences;

import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import norian.calendar.CalendarPanel;
import norian.calendar.Probe;

import org.junit.jupiter.api.Test;

public class QuickCalendarTest
{
	@Test
	void companyCalendarShowsTheEventsBookedOnItOrSaysItIsNotFound() throws Exception
	{
		reset("JSMITH");
		// The holiday runs from the 24th to the 26th, so the 25th checked below lies inside its
		// span.
		event(1, "Holiday", "2026-12-24 00:00", "2026-12-26 00:00", "JSMITH", 3);
		Answers a = answer("Cancel");
		run(() -> new CompanyCalendar().action(new FeatureAction(new JPanel())));
		a.finish();
		assertEquals("Resource: Company Calendar", ((QuickCalendar)a.windows.get(0)).getTitle());
		CalendarPanel cal = findAll(a.windows.get(0), CalendarPanel.class).get(0);
		// The model is triggered for December 2026 before its entries for a day are read.
		Probe.model(cal).trigger(2026, 12, 1);
		assertEquals(List.of("Holiday"), Probe.texts(Probe.model(cal), date("2026-12-25")));
		// With the company flag cleared on every resource, the same feature must answer with a
		// message instead of opening a calendar window.
		sql("UPDATE SCH_RESOURCE SET CompanyCalendar = FALSE");
		a = answer("OK");
		run(() -> new CompanyCalendar().action(new FeatureAction(new JPanel())));
		a.finish();
		assertEquals("Company calendar not found", a.texts.get(0));
	}

	@Test
	void userCalendarShowsHisEventsOfEachMonthOnceOnEveryDay() throws Exception
	{
		UserContext context = reset("JSMITH");
		// Trip crosses into January and Night crosses midnight. Review belongs to the signed-in
		// JSMITH, not to MJONES, whose calendar is opened.
		event(1, "Trip", "2026-12-30 09:00", "2027-01-02 17:00", "MJONES", null);
		event(2, "Review", "2026-12-15 09:00", "2026-12-15 10:00", "JSMITH", null);
		event(3, "Night", "2026-12-20 22:00", "2026-12-21 01:00", "MJONES", null);
		CHSC_USERS user = CHSC_USERS.getUser(context, "MJONES");
		Answers a = answer("Cancel");
		run(() -> QuickCalendar.activate(new JPanel(), context, user));
		a.finish();
		CalendarPanel cal = findAll(a.windows.get(0), CalendarPanel.class).get(0);
		onEdt(() ->
		{
			cal.getSelectionModel().setShowingDay(date("2026-12-15"));
			Probe.paint(cal);
			// Painting, moving on by one and painting again loads both months. The single-entry
			// lists checked below show that a span seen from both months is not repeated.
			cal.move(1);
			Probe.paint(cal);
			// onEdt hands back the block's result, as it does with the constructor in the print
			// test, so the block must return a value even when it is unused.
			return null;
		});
		// Empty, because Review is JSMITH's event and not MJONES's.
		assertEquals(List.of(), Probe.texts(Probe.model(cal), date("2026-12-15")));
		assertEquals(List.of("Trip"), Probe.texts(Probe.model(cal), date("2026-12-31")));
		assertEquals(List.of("Trip"), Probe.texts(Probe.model(cal), date("2027-01-02")));
		assertEquals(List.of("Night"), Probe.texts(Probe.model(cal), date("2026-12-21")));
	}

	@Test
	void resourcesAndConfigurationOpenOnlyWithTheSetUpRight() throws Exception
	{
		reset("JSMITH");
		Answers a = answer("Close", "Cancel");
		run(() -> new Resources().action(new FeatureAction(new JPanel())));
		run(() -> new Configuration().action(new FeatureAction(new JPanel())));
		a.finish();
		// Resources shows a scroll pane whose table has the company calendar in its first cell.
		// Configuration shows an array message whose second element is a combo box.
		assertEquals("Company Calendar", findAll((JScrollPane)a.messages.get(0), JTable.class).get(0).getValueAt(0, 0));
		assertEquals("Company Calendar", ((JComboBox)((Object[])a.messages.get(1))[1]).getSelectedItem().toString());
		// Under a different user both features must refuse, each with an Access denied message
		// answered OK.
		reset("MJONES");
		a = answer("OK", "OK");
		run(() -> new Resources().action(new FeatureAction(new JPanel())));
		run(() -> new Configuration().action(new FeatureAction(new JPanel())));
		a.finish();
		assertTrue(a.texts.get(0).startsWith("Access denied") && a.texts.get(1).startsWith("Access denied"));
	}

	@Test
	void printFeaturePutsTheCalendarPageInThePrintFolder() throws Exception
	{
		reset("JSMITH");
		ingen.oasis.calendar.CalendarPanel panel = onEdt(ingen.oasis.calendar.CalendarPanel::new);
		File folder = new File(Preferences.getFolder(), "print");
		// Files already there are counted first, since the folder may not exist yet or may hold
		// pages from earlier runs. The print must add exactly one file.
		int nBefore = folder.exists() ? folder.list().length : 0;
		run(() -> new Print().action(new FeatureAction(panel)));
		assertEquals(nBefore + 1, folder.list().length);
	}
}
