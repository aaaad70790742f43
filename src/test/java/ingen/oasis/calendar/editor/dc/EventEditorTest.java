/*
 * Exercises the event editor end to end: opening it for a new or stored event, saving, refused
 * saves, deleting, closing with unsaved changes, printing, conflict checks when attendees or
 * resources are ticked, and the shared editor's entry points. Editors are opened on the event
 * thread through the NewEvent feature or the shared EventEditor instance, then found again among
 * the showing windows. Table edits go through the models' setValueAt inside run. Each dialog an
 * action raises is answered by an Answers thread started before that action, and effects in the
 * database are checked with value queries.
 */
package ingen.oasis.calendar.editor.dc;

import static ingen.oasis.calendar.TestSupport.answer;
import static ingen.oasis.calendar.TestSupport.button;
import static ingen.oasis.calendar.TestSupport.closeWindows;
import static ingen.oasis.calendar.TestSupport.date;
import static ingen.oasis.calendar.TestSupport.event;
import static ingen.oasis.calendar.TestSupport.findAll;
import static ingen.oasis.calendar.TestSupport.onEdt;
import static ingen.oasis.calendar.TestSupport.reset;
import static ingen.oasis.calendar.TestSupport.sql;
import static ingen.oasis.calendar.TestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.calendar.CalendarPanel;
import ingen.oasis.calendar.TestSupport.Answers;
import ingen.oasis.calendar.editor.EventEditor;
import ingen.oasis.calendar.feature.NewEvent;
import ingen.oasis.core.FeatureAction;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_RESOURCE;
import istad.swing.jtable.ColorableEditorWarning;
import istad.util.Preferences;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import norian.calendar.Probe;

import org.junit.jupiter.api.Test;

public class EventEditorTest
{
	/**
	 * Returns the first showing EventEditor, or null when none shows; this relies on reset having
	 * disposed the editors of earlier tests.
	 */
	static EventEditor editor()
	{
		for (Window w : Window.getWindows())
		{
			if (w.isShowing() && w instanceof EventEditor)
				return (EventEditor)w;
		}
		return null;
	}

	/**
	 * Opens a blank editor through the feature with no panel behind it, then types the given start
	 * and end into the first text field of each date control.
	 */
	static EventEditor newEditor(String strStart, String strEnd) throws Exception
	{
		onEdt(() ->
		{
			new NewEvent().action(new FeatureAction(null));
			return null;
		});
		EventEditor ed = editor();
		text(ed.getControls().getStarting(), strStart);
		text(ed.getControls().getEnding(), strEnd);
		return ed;
	}

	/**
	 * Opens stored event nID of DBID "HQ" through the shared editor for the current context.
	 */
	static EventEditor edit(int nID) throws Exception
	{
		return (EventEditor)onEdt(() -> ingen.oasis.interapp.calendar.EventEditor.getInstance().edit(null, UserLogin.getContext(), "HQ", nID));
	}

	static void text(Component cmp, String str)
	{
		findAll(cmp, JTextField.class).get(0).setText(str);
	}

	/**
	 * Column 1 holds the person or resource name; -1 comes back when no row carries strName.
	 */
	static int row(TableModel model, String strName)
	{
		for (int nRow = 0; nRow < model.getRowCount(); nRow++)
		{
			if (String.valueOf(model.getValueAt(nRow, 1)).equals(strName))
				return nRow;
		}
		return -1;
	}

	/**
	 * Lets a void action run through onEdt by returning null for it.
	 */
	static void run(Runnable r) throws Exception
	{
		onEdt(() ->
		{
			r.run();
			return null;
		});
	}

	@Test
	void newEventStartsWithTheUserAsAttendeeAndNeedsUpdateRight() throws Exception
	{
		reset("JSMITH");
		EventEditor ed = newEditor("2026-12-21 12:00", "2026-12-21 13:00");
		assertTrue(ed.getTitle().startsWith("Event Editor: (new)"));
		EventEditor_People_model people = ed.getControls().getPeople().model;
		// Column 0 is the tick; a new event starts with the signed-in user ticked.
		assertEquals(Boolean.TRUE, people.getValueAt(row(people, "John Smith"), 0));
		// The second user lacks the update right, so NewEvent shows "Access denied" and opens no
		// editor.
		reset("MJONES");
		Answers a = answer("OK");
		run(() -> new NewEvent().action(new FeatureAction(null)));
		a.finish();
		assertTrue(a.texts.get(0).startsWith("Access denied"));
		assertNull(editor());
	}

	@Test
	void saveKeepsTheEditorOpenAndSaveAndCloseWritesEventAttendeesAndResources() throws Exception
	{
		reset("JSMITH");
		EventEditor ed = newEditor("2026-12-21 12:00", "2026-12-21 13:00");
		assertEquals("Event Editor: (new) ", ed.getTitle());
		text(ed.getControls().getTitle(), "Lunch");
		EventEditor_People_model people = ed.getControls().getPeople().model;
		EventEditor_Resource_model resource = ed.getControls().getResource().model;
		run(() -> people.setValueAt(true, row(people, "Mary Jones"), 0));
		run(() -> resource.setValueAt(true, row(resource, "Projector"), 0));
		// Save keeps the window open and puts the new title into the window title.
		run(() -> button(ed.getJMenuBar(), "Save").doClick());
		assertTrue(ed.isDisplayable());
		assertTrue(ed.getTitle().endsWith("Lunch"));
		// The saved row records the signed-in user as its creator, and a freshly built panel lists
		// it on its day.
		assertEquals("JSMITH", value("SELECT CreateUserID FROM SCH_ITEM WHERE Title = 'Lunch'"));
		CalendarPanel panel = onEdt(CalendarPanel::new);
		panel.getCalendarModel().trigger(2026, 12, 1);
		assertEquals(List.of("Lunch"), Probe.texts(panel.getCalendarModel(), date("2026-12-21")));
		text(ed.getControls().getTitle(), "Team lunch");
		run(() -> button(ed.getJMenuBar(), "Save and close").doClick());
		assertFalse(ed.isDisplayable());
		assertEquals("Team lunch", value("SELECT Title FROM SCH_ITEM"));
		// Save and close writes the renamed event with two attendees, the signed-in user and the
		// ticked one, and the ticked Projector as resource 2.
		assertEquals(2L, value("SELECT COUNT(*) FROM SCH_ITEM_FOR"));
		assertEquals(2, value("SELECT ResourceID FROM SCH_ITEM_RESOURCE"));
	}

	@Test
	void saveThatFailsOnTheResourcesLeavesNothingToCommitAndCanBeDoneAgain() throws Exception
	{
		reset("JSMITH");
		EventEditor ed = newEditor("2026-12-21 12:00", "2026-12-21 13:00");
		text(ed.getControls().getTitle(), "Lunch");
		// Renaming the table makes the resource insert fail after the event and attendee inserts
		// have run.
		sql("ALTER TABLE SCH_ITEM_RESOURCE RENAME TO SCH_ITEM_RESOURCE_AWAY");
		Answers a = answer("OK");
		assertFalse(onEdt(ed::save));
		a.finish();
		sql("ALTER TABLE SCH_ITEM_RESOURCE_AWAY RENAME TO SCH_ITEM_RESOURCE");
		// The sum is 0 only if neither the event nor its attendee row was kept, and the editor
		// stays dirty, so the second save writes everything again with one attendee.
		assertEquals(0L, value("SELECT (SELECT COUNT(*) FROM SCH_ITEM) + (SELECT COUNT(*) FROM SCH_ITEM_FOR)"));
		assertTrue(ed.isDirty());
		assertTrue(onEdt(ed::save));
		assertEquals("Lunch", value("SELECT Title FROM SCH_ITEM"));
		assertEquals(1L, value("SELECT COUNT(*) FROM SCH_ITEM_FOR"));
	}

	@Test
	void saveIsRefusedWithoutUpdateRightTitleOrDates() throws Exception
	{
		reset("JSMITH");
		event(1, "Review", "2026-12-21 09:00", "2026-12-21 10:00", "JSMITH", null);
		// The stored event is opened as the second user, so its save is refused for the missing
		// update right.
		System.setProperty("oasis.user", "MJONES");
		EventEditor ed = edit(1);
		// Three refusals in order are answered: the update right, the missing title on a new
		// event, then an empty starting field once a title is given.
		Answers a = answer("OK", "OK", "OK");
		assertFalse(onEdt(ed::save));
		System.setProperty("oasis.user", "JSMITH");
		run(ed::dispose);
		ed = newEditor("2026-12-21 12:00", "2026-12-21 13:00");
		assertFalse(onEdt(ed::save));
		text(ed.getControls().getTitle(), "Lunch");
		text(ed.getControls().getStarting(), "");
		assertFalse(onEdt(ed::save));
		a.finish();
		assertTrue(a.texts.get(0).contains("does not have 'Update' access"));
		assertEquals("The title field is required. Save not allowed.", a.texts.get(1));
		assertTrue(a.texts.get(2).startsWith("Starting needs a date"));
		// Only the event put in at the start remains; none of the refused saves wrote a row.
		assertEquals(1L, value("SELECT COUNT(*) FROM SCH_ITEM"));
	}

	@Test
	void deleteAsksClosesAndRemovesEventWithAttendeesAndResources() throws Exception
	{
		reset("JSMITH");
		event(1, "Review", "2026-12-21 09:00", "2026-12-21 10:00", "JSMITH", 2);
		EventEditor ed = edit(1);
		// The "Delete" button confirms; the editor closes and the event, its attendee and its
		// resource are all gone.
		Answers a = answer("Delete");
		run(() -> button(ed.getJMenuBar(), "Delete event").doClick());
		a.finish();
		assertFalse(ed.isDisplayable());
		assertEquals(0L, value("SELECT (SELECT COUNT(*) FROM SCH_ITEM) + (SELECT COUNT(*) FROM SCH_ITEM_FOR) + (SELECT COUNT(*) FROM SCH_ITEM_RESOURCE)"));
	}

	@Test
	void closingChangedEventAsksYesNoOrCancel() throws Exception
	{
		reset("JSMITH");
		event(1, "Review", "2026-12-21 09:00", "2026-12-21 10:00", "JSMITH", null);
		EventEditor ed = edit(1);
		text(ed.getControls().getTitle(), "Changed");
		// "Cancel" keeps the changed editor open and returns false; "No" closes it and returns
		// true without saving, so the stored title is unchanged.
		Answers a = answer("Cancel", "No");
		assertFalse(onEdt(ed::closeWindow));
		assertTrue(onEdt(ed::closeWindow));
		EventEditor edAgain = edit(1);
		text(edAgain.getControls().getTitle(), "Changed");
		assertEquals("Review", value("SELECT Title FROM SCH_ITEM"));
		// A second thread answers "Yes" for the reopened editor, which saves the change as it
		// closes.
		Answers aYes = answer("Yes");
		assertTrue(onEdt(edAgain::closeWindow));
		a.finish();
		aYes.finish();
		assertEquals("Changed", value("SELECT Title FROM SCH_ITEM"));
	}

	@Test
	void printSendsTheWindowToThePrinter() throws Exception
	{
		reset("JSMITH");
		EventEditor ed = newEditor("2026-12-21 12:00", "2026-12-21 13:00");
		File folder = new File(Preferences.getFolder(), "print");
		// The print folder under the preferences folder may not exist yet, so it counts as empty
		// then; printing must add exactly one file.
		int nBefore = folder.exists() ? folder.list().length : 0;
		run(() -> button(ed.getJMenuBar(), "Print").doClick());
		assertEquals(nBefore + 1, folder.list().length);
	}

	@Test
	void tickingAUserAsksAboutHisConflictsWhichAreFlaggedAndAskedOnSave() throws Exception
	{
		reset("JSMITH");
		// The other user's hour-long event overlaps the new one by half an hour.
		event(1, "Audit", "2026-12-21 12:00", "2026-12-21 13:00", "MJONES", null);
		EventEditor ed = newEditor("2026-12-21 12:30", "2026-12-21 13:30");
		text(ed.getControls().getTitle(), "Lunch");
		EventEditor_People_model people = ed.getControls().getPeople().model;
		int nRow = row(people, "Mary Jones");
		// The first tick asks about the conflict and "No" leaves the row unticked; the second tick
		// is accepted with "Yes".
		Answers a = answer("No", "Yes", "No");
		run(() -> people.setValueAt(true, nRow, 0));
		assertEquals(Boolean.FALSE, people.getValueAt(nRow, 0));
		run(() -> people.setValueAt(true, nRow, 0));
		assertEquals(Boolean.TRUE, people.getValueAt(nRow, 0));
		// Reading the values flags the conflicting person's name cell with a
		// ColorableEditorWarning, and the save then asks again, where "No" refuses it.
		run(ed::getValues);
		assertTrue(people.getValueAt(nRow, 1) instanceof ColorableEditorWarning);
		assertFalse(onEdt(ed::save));
		a.finish();
		assertTrue(a.texts.get(0).contains("Audit: 2026-12-21 12:00 to 2026-12-21 13:00"));
		assertTrue(a.texts.get(2).startsWith("Schedule conflict for Mary Jones"));
		// Unticking asks nothing and clears the tick.
		run(() -> people.setValueAt(false, nRow, 0));
		assertEquals(Boolean.FALSE, people.getValueAt(nRow, 0));
	}

	@Test
	void exclusiveResourceInConflictIsRefusedSharedOneAsks() throws Exception
	{
		reset("JSMITH");
		// Resource 1 is booked by one event and resource 2, the Projector, by another, both
		// overlapping the new event.
		event(1, "Booked", "2026-12-21 12:00", "2026-12-21 13:00", "MJONES", 1);
		event(2, "Shown", "2026-12-21 12:00", "2026-12-21 13:00", "MJONES", 2);
		EventEditor ed = newEditor("2026-12-21 12:30", "2026-12-21 13:30");
		EventEditor_Resource_model resource = ed.getControls().getResource().model;
		// Ticking Conference Room only raises an OK message naming the booking and stays unticked;
		// ticking Projector asks, where "No" leaves it unticked and "Yes" ticks it.
		Answers a = answer("OK", "No", "Yes");
		run(() -> resource.setValueAt(true, row(resource, "Conference Room"), 0));
		run(() -> resource.setValueAt(true, row(resource, "Projector"), 0));
		assertEquals(Boolean.FALSE, resource.getValueAt(row(resource, "Projector"), 0));
		run(() -> resource.setValueAt(true, row(resource, "Projector"), 0));
		a.finish();
		assertTrue(a.texts.get(0).startsWith("The resource is in use for: Booked"));
		assertEquals(Boolean.FALSE, resource.getValueAt(row(resource, "Conference Room"), 0));
		assertEquals(Boolean.TRUE, resource.getValueAt(row(resource, "Projector"), 0));
	}

	@Test
	void calendarButtonsOpenTheUsersAndTheResourcesCalendar() throws Exception
	{
		reset("JSMITH");
		EventEditor ed = newEditor("2026-12-21 12:00", "2026-12-21 13:00");
		EventEditor_People_model people = ed.getControls().getPeople().model;
		EventEditor_Resource_model resource = ed.getControls().getResource().model;
		Answers a = answer("Cancel");
		// Column 2 acts as a calendar button: setting it opens a QuickCalendar dialog for that
		// person, titled with the name, and "Cancel" closes it.
		run(() -> people.setValueAt(null, row(people, "Mary Jones"), 2));
		a.finish();
		assertEquals("User: Mary Jones", ((QuickCalendar)a.windows.get(0)).getTitle());
		a = answer("Cancel");
		run(() -> resource.setValueAt(null, row(resource, "Projector"), 2));
		a.finish();
		assertEquals("Resource: Projector", ((QuickCalendar)a.windows.get(0)).getTitle());
	}

	@Test
	void sharedEditorEditsByIdOrItemAndWithAResourceTicked() throws Exception
	{
		UserContext context = reset("JSMITH");
		event(1, "Review", "2026-12-21 09:00", "2026-12-21 10:00", "JSMITH", null);
		ingen.oasis.interapp.calendar.EventEditor ee = ingen.oasis.interapp.calendar.EventEditor.getInstance();
		// An unknown id yields null, while editing by id or by a loaded SCH_ITEM opens the same
		// stored event.
		assertNull(onEdt(() -> ee.edit(null, context, "HQ", 99)));
		assertEquals("Event Editor: Review", edit(1).getTitle());
		closeWindows();
		SCH_ITEM item = SCH_ITEM.getItem(context.getAnyConnection(), "HQ", 1);
		assertEquals("Event Editor: Review", onEdt(() -> ee.edit(null, context, item)).getTitle());
		closeWindows();
		SCH_RESOURCE res = SCH_RESOURCE.getResource(context.getAnyConnection(), "HQ", 2);
		// Opening a new item with resource 2 passed in starts the editor with the Projector
		// already ticked.
		JFrame frm = onEdt(() -> ee.editWithResourceAndDays(null, context, new SCH_ITEM(context), res, 1));
		EventEditor_Resource_model resource = ((EventEditor)frm).getControls().getResource().model;
		assertEquals(Boolean.TRUE, resource.getValueAt(row(resource, "Projector"), 0));
	}
}
