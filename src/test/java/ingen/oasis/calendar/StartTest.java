/*
 * Starts the whole application through Host.start and checks what a user gets. A user with
 * calendar access gets a frame titled "Calendar" that holds one panel, its configured menus, a
 * tool bar with more than four components, and a taskbar of five combos and one check box. A user
 * without access gets a message dialog, which an Answers thread presses, and start returns null.
 */
package ingen.oasis.calendar;

import static ingen.oasis.calendar.TestSupport.answer;
import static ingen.oasis.calendar.TestSupport.findAll;
import static ingen.oasis.calendar.TestSupport.onEdt;
import static ingen.oasis.calendar.TestSupport.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.core.Host;
import ingen.oasis.core.taskbar.CheckBox;
import ingen.oasis.core.taskbar.LabeledCombo;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

public class StartTest
{
	@Test
	void startShowsCalendarWithConfiguredMenusToolBarAndTaskbar() throws Exception
	{
		reset("JSMITH");
		JFrame frm = onEdt(Host::start);
		assertEquals("Calendar", frm.getTitle());
		List<String> items = findAll(frm.getJMenuBar(), JMenuItem.class).stream().map(JMenuItem::getText).collect(Collectors.toList());
		// containsAll lets the menus hold further items, and the full list is printed if one is
		// missing.
		assertTrue(items.containsAll(List.of("New Event", "Open", "Print", "Close", "Refresh", "Company Calendar", "Resources", "Configuration")), items.toString());
		assertEquals(1, findAll(frm, CalendarPanel.class).size());
		assertTrue(findAll(frm, JToolBar.class).get(0).getComponentCount() > 4);
		assertEquals(5, findAll(frm, LabeledCombo.class).size());
		assertEquals(1, findAll(frm, CheckBox.class).size());
	}

	@Test
	void userWithoutCalendarRightGetsMessageAndNoWindow() throws Exception
	{
		reset("GUEST");
		// Started before Host.start, because the refusal is a modal message and onEdt waits until
		// it is closed.
		TestSupport.Answers a = answer("OK");
		assertNull(onEdt(Host::start));
		a.finish();
		assertTrue(a.texts.get(0).contains("GUEST has no access"), a.texts.toString());
	}
}
