/*
 * Checks the calendar taskbar: which choices each combo offers per user, that a choice refilters
 * the model at once, is written to the preferences file and comes back in a new panel, and that
 * the search toggle and help button work. Combos are found in tree order through findAll; the
 * assertions tie index 0 to the view, 1 to the events user and 3 to the quotes territory.
 */
package ingen.oasis.calendar;

import static ingen.oasis.calendar.TestSupport.answer;
import static ingen.oasis.calendar.TestSupport.findAll;
import static ingen.oasis.calendar.TestSupport.onEdt;
import static ingen.oasis.calendar.TestSupport.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.core.taskbar.CheckBox;
import ingen.oasis.core.taskbar.LabeledCombo;

import istad.util.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import norian.calendar.Probe;

import org.junit.jupiter.api.Test;

public class FindTest
{
	/**
	 * Copies the combo's entries in index order so List.equals checks both content and order.
	 */
	static List<Object> items(LabeledCombo cmb)
	{
		ArrayList<Object> list = new ArrayList<Object>();
		for (int nIndex = 0; nIndex < cmb.getComboBox().getItemCount(); nIndex++)
			list.add(cmb.getComboBox().getItemAt(nIndex));
		return list;
	}

	@Test
	void taskbarListsUsersAndTheTerritoriesTheUserMayChoose() throws Exception
	{
		reset("JSMITH");
		List<LabeledCombo> combos = findAll(onEdt(CalendarPanel::new), LabeledCombo.class);
		assertEquals(List.of("Full Month", "Work Month", "Full Week", "Work Week", "Day"), items(combos.get(0)));
		assertEquals(List.of("None", "Me Only", "Guest User", "John Smith", "Mary Jones"), items(combos.get(1)));
		assertEquals(items(combos.get(1)), items(combos.get(2)));
		// The signed-in user may choose "All" and every territory, sorted after the fixed entries,
		// and the fourth combo offers the same list.
		assertEquals(List.of("None", "Me Only", "My Workgroup", "All", "EAST", "NORTH", "WEST"), items(combos.get(3)));
		assertEquals(items(combos.get(3)), items(combos.get(4)));
		// A user without that right sees only the fixed entries and his own territory, in both
		// territory combos.
		reset("MJONES");
		combos = findAll(onEdt(CalendarPanel::new), LabeledCombo.class);
		assertEquals(List.of("None", "Me Only", "My Workgroup", "WEST"), items(combos.get(3)));
		assertEquals(List.of("None", "Me Only", "My Workgroup", "WEST"), items(combos.get(4)));
	}

	@Test
	void choicesRefilterAtOnceAndComeBackAfterRestart() throws Exception
	{
		reset("JSMITH");
		CalendarPanel panel = onEdt(CalendarPanel::new);
		List<LabeledCombo> combos = findAll(panel, LabeledCombo.class);
		onEdt(() ->
		{
			combos.get(0).setSelectedItem("Work Week");
			combos.get(1).setSelectedItem("Mary Jones");
			combos.get(3).setSelectedItem("WEST");
			// The only check box toggles RA dates, as the bRADate assertion below shows.
			findAll(panel, CheckBox.class).get(0).getCheckBox().doClick();
			return null;
		});
		// "Work Week" leaves five days in the calendar.
		assertEquals(5, Probe.days(panel.getCalendar()).size());
		assertEquals("Mary Jones", panel.getCalendarModel().strEventsUserID);
		assertEquals("WEST", panel.getCalendarModel().strQuotesTerritoryID);
		assertTrue(panel.getCalendarModel().bRADate);
		// The file is read straight from the preferences folder, which proves the choices were
		// saved to disk and not just held by the model.
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(new File(Preferences.getFolder(), "preferences.properties")))
		{
			props.load(in);
		}
		assertEquals("Work Week", props.getProperty("Calendar_Show"));
		assertEquals("Mary Jones", props.getProperty("Calendar_EventsUserID"));
		assertEquals("WEST", props.getProperty("Calendar_QuotesTerritoryID"));
		assertEquals("true", props.getProperty("Calendar_RADate"));
		// A fresh panel must restore every choice, including the five-day view, from the saved
		// values.
		CalendarPanel panelAgain = onEdt(CalendarPanel::new);
		List<LabeledCombo> combosAgain = findAll(panelAgain, LabeledCombo.class);
		assertEquals("Work Week", combosAgain.get(0).getSelectedItem());
		assertEquals("Mary Jones", combosAgain.get(1).getSelectedItem());
		assertEquals("WEST", combosAgain.get(3).getSelectedItem());
		assertTrue(findAll(panelAgain, CheckBox.class).get(0).isSelected());
		assertEquals(5, Probe.days(panelAgain.getCalendar()).size());
	}

	@Test
	void searchToggleIsRememberedSplitIconShowsAndHelpOpens() throws Exception
	{
		reset("JSMITH");
		CalendarPanel panel = onEdt(CalendarPanel::new);
		onEdt(() ->
		{
			// Pressing the search toggle hides the search pane, and a new panel also starts with
			// it hidden because the state is stored.
			panel.tbSearch.doClick();
			return null;
		});
		assertFalse(panel.pnlSearch.isVisible());
		assertFalse(onEdt(CalendarPanel::new).pnlSearch.isVisible());
		// A click on the side label shows the pane again; the handler accepts a null event.
		panel.lblPopupSide_mouseClicked(null);
		assertTrue(panel.pnlSearch.isVisible());
		TestSupport.Answers a = answer("OK");
		onEdt(() ->
		{
			panel.cmdHelp.doClick();
			return null;
		});
		a.finish();
		// Help opens a dialog whose message names the help page.
		assertEquals("Help page: calendar.html", a.texts.get(0));
	}
}
