package ingen.oasis.calendar.editor.dc;

import ingen.oasis.calendar.editor.EventEditor;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_ITEM_FOR;
import istad.chs.supervisor.CHSC_USERS;
import istad.swing.Question;
import istad.swing.jtable.ButtonEditor;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Rows hold a mix of objects: SCH_ITEM_FOR rows are included attendees, and CHSC_USERS rows are
 * active users who are not yet included.
 */
public class EventEditor_People_model implements TableModel {
    public final static int COL_INCLUDE = 0;
    public final static int COL_NAME = 1;
    public final static int COL_CALENDAR = 2;
    public final static int COLS = 3;

    ColorableEditorWarning cew = new ColorableEditorWarning();
    EventEditor cmp;
    UserContext context;
    SCH_ITEM item;
    ArrayList v;
    /**
     * 
     * @param cmp the event editor
     * @param context the user context
     * @param item the event
     * @throws SQLException
     */
    public EventEditor_People_model(EventEditor cmp, UserContext context, SCH_ITEM item) throws SQLException {
        this.cmp = cmp;
        this.context = context;
        this.item = item;
        // A list with nothing in it gets the current user as its only attendee, so a new event
        // starts with its creator included.
        v = SCH_ITEM_FOR.getPeopleForItem(context.getAnyConnection(), item);
        if (v.isEmpty()) {
            // Create a new item person to the zeroeth entry.
            v.add(new SCH_ITEM_FOR(item, context.getUser()));
        }
        // Collect the IDs of the people already scheduled
        HashSet set = new HashSet();
        for (int nIndex = 0; nIndex < v.size(); nIndex++) {
            SCH_ITEM_FOR person = (SCH_ITEM_FOR) v.get(nIndex);
            // IDs already scheduled are gathered so that each user appears in only one row.
            set.add(person.getUserID());
        }
        CHSC_USERS[] users = CHSC_USERS.getActiveUsers(context);
        // We use this loop to put in all of the users that are *not* already in the schedule
        for (CHSC_USERS user : users) if (!set.contains(user.getUserID())) v.add(user);
    }

    /**
     * Delete the items for the event
     * @param conn
     * @throws java.sql.SQLException
     */
    public void delete(Connection conn) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            // Removes every attendee row for this event, keyed by its DBID and ScheduleID.
            stmt.execute("DELETE FROM SCH_ITEM_FOR " +
                    " WHERE DBID = " + SCH_ITEM.quote(item.getDBID()) +
                    " AND ScheduleID = " + item.getScheduleID());
        }
    }

    /**
     * Save the item for the event
     * @param conn
     * @throws java.sql.SQLException
     */
    public void save(Connection conn) throws SQLException {
        // Saving replaces everything: delete all, then insert the included rows, so unchecked
        // users are dropped from the event.
        delete(conn);
        for (int nIndex = 0; nIndex < v.size(); nIndex++) {
            if (v.get(nIndex) instanceof SCH_ITEM_FOR) {
                SCH_ITEM_FOR person = (SCH_ITEM_FOR) v.get(nIndex);
                person.insert(conn);
            }
        }
    }

    public int getRowCount() {
        return v.size();
    }

    public int getColumnCount() {
        return COLS;
    }

    public String getColumnName(int nCol) {
        switch (nCol) {
            case COL_INCLUDE:
                return "Add";
            case COL_NAME:
                return "Name";
            case COL_CALENDAR:
                return "Calendar";
        }
        return "";
    }

    public Class getColumnClass(int nCol) {
        switch (nCol) {
            case COL_INCLUDE:
                return CheckEditor.class;
            case COL_NAME:
                return TextEditor.class;
            case COL_CALENDAR:
                return ButtonEditor.class;
            default:
                return String.class;
        }
    }

    public boolean isCellEditable(int nRow, int nCol) {
        switch (nCol) {
            case COL_INCLUDE:
                return true;
            case COL_NAME:
                return false;
            case COL_CALENDAR:
                return true;
        }
        return false;
    }

    public Object getValueAt(int nRow, int nCol) {
        Object o = null;
        switch (nCol) {
            case COL_INCLUDE:
                // Checked means the row is an attendee.
                o = Boolean.valueOf(v.get(nRow) instanceof SCH_ITEM_FOR);
                break;
            case COL_NAME:
                if (v.get(nRow) instanceof CHSC_USERS) {
                    // If the row is a user, then show the Full Name of the user
                    CHSC_USERS user = (CHSC_USERS) v.get(nRow);
                    o = user.getFullName();
                } else {
                    // Otherwise, we get the user ID for the row
                    try {
                        SCH_ITEM_FOR forp = (SCH_ITEM_FOR) v.get(nRow);
                        o = CHSC_USERS.getUserFullName(context, forp.getUserID());
                        // We check for a schedule conflict
                        if (forp.hasConflict(context.getAnyConnection())) {
                            // If there is a conflict, we flag the cell
                            cew.setToolTipText("Conflicting schedule");
                            cew.setValue(o);
                            o = cew;
                        }
                    } catch (SQLException ex) {
                        Debug.log(ex);
                    }
                }
                break;
            case COL_CALENDAR:
                o = "";
                break;
        }
        return o;
    }

    /**
     * This method is called from the parent's "isDataValid" method.
     * @param cmp to display in the case where there is a conflict
     * @return true if the data is valid.
     */
    public boolean isDataValid(Component cmp) throws SQLException {
        boolean b = true;
        // Check every scheduled person for conflicts.
        for (int nIndex = 0; nIndex < getRowCount(); nIndex++) {
            if (v.get(nIndex) instanceof SCH_ITEM_FOR) {
                // Check if this row is an item_for row
                SCH_ITEM_FOR forp = (SCH_ITEM_FOR) v.get(nIndex);
                // Check for a schedule conflict
                if (forp.hasConflict(context.getAnyConnection())) {
                    // If there is a conflict present, present an option to the user
                    // to see if he wants to ignore anyway, or not.
                    String strRC = Question.question(cmp,
                            "Conflict!",
                            "Schedule conflict for " + CHSC_USERS.getUserFullName(context, forp.getUserID()) + "\n\n" +
                            "Continue anyway?",
                            "Yes", "No");
                    // A null answer leaves the data valid; only an answer other than "Yes" blocks
                    // the save.
                    if (strRC != null) {
                        if (!strRC.equals("Yes")) b = false;
                    }
                }
            }
        }
        return b;
    }

    public void setValueAt(Object aValue, int nRow, int nCol) {
        switch (nCol) {
            case COL_INCLUDE:
                if (v.get(nRow) instanceof CHSC_USERS) {
                    // When the "include" button is clicked, we check to see if the person
                    // is currently a CHSC_USERS. If they are, then it means we want to move them
                    // into the schedule for the meeting.
                    try {
                        CHSC_USERS user = (CHSC_USERS) v.get(nRow);
                        // We default the response to 'yes'
                        int nRC = 2;

                        // We show any conflicting events as well.
                        SCH_ITEM[] items = SCH_ITEM.getItemConflictsFor(context.getAnyConnection(),
                                cmp.getControls().getStarting().getDateValue(),
                                cmp.getControls().getEnding().getDateValue(),
                                user.getUserID());
                        // A null result means no conflicts.
                        String str = cmp.getItem().serializeConflicts(items);
                        // And if there are conflicts, we ask the user if they want to
                        // go forward with scheduling despite having conflicts.
                        if (str != null) nRC = Question.question(cmp,
                                "Conflicting events found", "The user has the following conflicts - schedule anyway?\n\n" + str, 14);
                        // 2 is the confirming answer; any other answer leaves the row unchanged.
                        if (nRC == 2) {
                            SCH_ITEM_FOR person = new SCH_ITEM_FOR(item, user);
                            v.remove(nRow);
                            // The row is replaced in place, so the order of rows stays fixed when
                            // the box is toggled.
                            v.add(nRow, person);
                        }
                    } catch (SQLException ex) {
                        Debug.log(ex);
                    }
                } else {
                    // Otherwise the person is an attendee; we take them out of the
                    // schedule and put them back in as an unscheduled user.
                    try {
                        SCH_ITEM_FOR person = (SCH_ITEM_FOR) v.get(nRow);
                        CHSC_USERS user = CHSC_USERS.getUser(context, person.getUserID());
                        // Now we have an attendee from the attendee table so we
                        // put him in as a potential person.
                        v.remove(nRow);
                        v.add(nRow, user);
                    } catch (SQLException ex) {
                        Debug.log(ex);
                    }
                }
                break;
            case COL_CALENDAR:
                if (v.get(nRow) instanceof CHSC_USERS) {
                    CHSC_USERS user = (CHSC_USERS) v.get(nRow);
                    showCalendar(user);
                } else {
                    try {
                        SCH_ITEM_FOR person = (SCH_ITEM_FOR) v.get(nRow);
                        showCalendar(CHSC_USERS.getUser(context, person.getUserID()));
                    } catch (SQLException ex) {
                        Debug.log(ex);
                    }
                }
                break;
        }
    }
    /** Prevents opening more than one calendar at a time.
     */
    boolean bIn = false;
    /**
     * Show a mini-calendar for the item
     * @param user the user for which to display a calendar
     */
    void showCalendar(final CHSC_USERS user) {
        // If we are currently in, then we need to quit
        if (bIn) return;
        // Otherwise, we set a lock ...
        bIn = true;
        // and show the calendar non-synchronously
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                QuickCalendar.activate(cmp, context, user);
                bIn = false;
            }
        });
    }

    /**
     * Listeners are not kept, so the table is not notified of row changes.
     */
    public void addTableModelListener(TableModelListener tableModelListener) {}

    public void removeTableModelListener(TableModelListener tableModelListener) {}
}
