/*
 * Opens the event editor window for a schedule item that is found by DBID and ID, passed in, or
 * newly created, optionally with a resource selected. Each method builds an editor on the context,
 * loads the item with setValues, calls setVisibleIfUnique and commits the context, in that order.
 * Errors are reported in a message dialog tied to cmp rather than thrown.
 */
package ingen.oasis.calendar;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_RESOURCE;
import istad.swing.Message;

import java.awt.Component;

import javax.swing.JFrame;

public class EventEditor extends ingen.oasis.interapp.calendar.EventEditor {

	/**
	 * Returns null when no item has that DBID and ID, or when an error was shown.
	 */
	public JFrame edit(Component cmp, UserContext context, String strDBID, int nEventID) {
		JFrame frm = null;
		try {
			SCH_ITEM item = SCH_ITEM.getItem(context.getAnyConnection(), strDBID, nEventID);
			if (item != null) {
				ingen.oasis.calendar.editor.EventEditor ed = new ingen.oasis.calendar.editor.EventEditor(context);
				ed.setValues(context, item);
				ed.setVisibleIfUnique();
				context.commit();
				frm = ed;
			}
		} catch (Exception ex) {
			Message.msg(cmp, "Error starting event editor", ex);
		}
		return frm;
	}

	public JFrame edit(Component cmp, UserContext context, SCH_ITEM item) {
		JFrame frm = null;
		try {
			if (item != null) {
				ingen.oasis.calendar.editor.EventEditor ed = new ingen.oasis.calendar.editor.EventEditor(context);
				ed.setValues(context, item);
				ed.setVisibleIfUnique();
				context.commit();
				frm = ed;
			}
		} catch (Exception ex) {
			Message.msg(cmp, "Error starting event editor", ex);
		}
		return frm;
	}

	/**
	 * Selects res only after setValues has loaded the item.
	 */
	public JFrame editWithResourceAndDays(Component cmp, UserContext context, SCH_ITEM item, SCH_RESOURCE res, int nDays) {
		JFrame frm = null;
		try {
			ingen.oasis.calendar.editor.EventEditor ed = new ingen.oasis.calendar.editor.EventEditor(context);
			ed.setValues(context, item);
			ed.select(res);
			ed.setVisibleIfUnique();
			context.commit();
			frm = ed;
		} catch (Exception ex) {
			Message.msg(cmp, "Error starting event editor", ex);
		}
		return frm;
	}

	/**
	 * Builds a new SCH_ITEM on the context and returns nothing, so callers get no handle on the
	 * window.
	 */
	public void newEvent(Component cmp, UserContext context) {
		try {
			SCH_ITEM item = new SCH_ITEM(context);
			ingen.oasis.calendar.editor.EventEditor ed = new ingen.oasis.calendar.editor.EventEditor(context);
			ed.setValues(context, item);
			ed.setVisibleIfUnique();
			context.commit();
		} catch (Exception ex) {
			Message.msg(cmp, "Error starting event editor", ex);
		}
	}
}
