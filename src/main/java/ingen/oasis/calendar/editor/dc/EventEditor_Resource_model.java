/*
 * Builds and edits the list of resources booked for one calendar item, as a Swing table model with
 * an include checkbox, a name and a calendar button per row. Each row holds either an
 * SCH_ITEM_RESOURCE (booked) or a plain SCH_RESOURCE (not booked), and ticking or unticking a row
 * swaps one kind for the other at the same index. Conflict checks run against the database when a
 * row is ticked, when a booked row's name is drawn, and in isDataValid. save writes the whole
 * booking set by deleting every stored row for the item and inserting each booked entry, so
 * isDataValid should be called first.
 */
package ingen.oasis.calendar.editor.dc;

import ingen.oasis.calendar.editor.EventEditor;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_ITEM_RESOURCE;
import istad.chs.calendar.SCH_RESOURCE;
import istad.swing.Message;
import istad.swing.Question;
import istad.swing.jtable.ButtonEditor;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.ColorableEditorWarning;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class EventEditor_Resource_model implements TableModel
  {
  /**
   * Column indexes used by every switch below; COLS must stay one more than the highest index.
   */
  public static final int COL_INCLUDE = 0;
  public static final int COL_NAME = 1;
  public static final int COL_CALENDAR = 2;
  public static final int COLS = 3;

  //--------------------------------------------------------------------------------
  ColorableEditorWarning warningEditor = new ColorableEditorWarning();
  //--------------------------------------------------------------------------------

  EventEditor cmp;
  UserContext context;
  SCH_ITEM item;
  /**
   * Mixed list of SCH_ITEM_RESOURCE and SCH_RESOURCE objects; the class of each element is what
   * marks a row as booked or not.
   */
  Vector entries;

  /**
   * Load a vector containing a list of SCH_ITEM_RESOURCE, followed by the remaining SCH_RESOURCE
   * @param item
   * @throws SQLException
   */
  public EventEditor_Resource_model(EventEditor cmp, UserContext context, SCH_ITEM item)
          throws SQLException
    {
    this.cmp = cmp;
    this.context = context;
    this.item = item;
    // Booked resources come first, so they appear at the top of the table.
    entries = SCH_ITEM_RESOURCE.getResourcesForItem( context.getAnyConnection(), item);

    HashSet set = new HashSet();
    for (int nIndex = 0; nIndex < entries.size(); nIndex++)
      {
      SCH_ITEM_RESOURCE res = (SCH_ITEM_RESOURCE) entries.get(nIndex);
      // Resources are matched by "DBID:ResourceID", so a resource booked as A:5 is not listed
      // again when SCH_RESOURCE rows A:5 and A:6 are loaded, leaving [booked A:5, plain A:6].
      String strKey = res.getResourceDBID() + ":" + res.getResourceID();
      set.add(strKey);
      }

    SCH_RESOURCE [] ress = SCH_RESOURCE.getAllRows( context.getAnyConnection());
    for (SCH_RESOURCE res : ress)
      {
      String strKey = res.getDBID() + ":" + res.getResourceID();
      if (! set.contains(strKey)) entries.add( res);
      }
    }

  /**
   * Books a resource without any conflict check by replacing its unbooked row in place; if it is
   * already booked or not in the list, nothing changes.
   */
  public void select(SCH_RESOURCE res)
          throws SQLException
    {
    int nRow = -1;
    for (int nIndex = 0; nIndex < entries.size(); nIndex++)
      {
      Object o = entries.get(nIndex);
      if (o instanceof SCH_RESOURCE)
        {
        SCH_RESOURCE resListed = (SCH_RESOURCE) o;
        // DBIDs are compared with a null-aware equality, while resource IDs are compared with ==.
        if (StringExtras.isEqualNULL( resListed.getDBID(), res.getDBID())
                && resListed.getResourceID() == res.getResourceID())
          {
          nRow = nIndex;
          break;
          }
        }
      }
    if (nRow >= 0) // found as unassigned resource in list
      {
      SCH_ITEM_RESOURCE sir = new SCH_ITEM_RESOURCE( item, res);
      entries.remove(nRow);
      entries.add( nRow, sir);
      }
    }
  /**
   * Removes every stored resource row for this item, keyed by its DBID and ScheduleID.
   */
  public void delete(Connection conn)
          throws SQLException
    {
    try (Statement stmt = conn.createStatement())
      { stmt.execute(
              "DELETE FROM SCH_ITEM_RESOURCE "
              + " WHERE DBID = " + SCH_ITEM.quote(item.getDBID())
              + " AND ScheduleID = " + item.getScheduleID());
      }
    }
  public void save(Connection conn)
          throws SQLException
    {

    // The delete must run first: the inserts below re-create the full set, so rows the user
    // unticked disappear and rows still ticked are not stored twice.
    delete( conn);
    for (int nIndex = 0; nIndex < entries.size(); nIndex++)
      {
      if (entries.get(nIndex) instanceof SCH_ITEM_RESOURCE)
        {
        SCH_ITEM_RESOURCE itemResource = (SCH_ITEM_RESOURCE) entries.get(nIndex);
        itemResource.insert( conn);
        }
      }
    }

  @Override
  public int getRowCount()
    {
    return entries.size();
    }

  @Override
  public int getColumnCount()
    {
    return COLS;
    }

  @Override
  public String getColumnName(int nCol)
    {
    switch (nCol)
      {
      case COL_INCLUDE:
        return "Add";
      case COL_NAME:
        return "Name";
      case COL_CALENDAR:
        return "Calendar";
      default:
        return "";
      }
    }

  /**
   * Returns editor classes instead of value types, and String for any other column index.
   */
  @Override
  public Class getColumnClass(int nCol)
    {
    switch (nCol)
      {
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

  @Override
  public boolean isCellEditable(int nRow, int nCol)
    {
    switch (nCol)
      {
      case COL_INCLUDE:
        return true;
      case COL_NAME:
        return false;
      case COL_CALENDAR:
        return true;
      default:
        return false;
      }
    }

  @Override
  public Object getValueAt(int nRow, int nCol)
    {
    Object o = null;
    switch (nCol)
      {
      case COL_INCLUDE:
        // Yields a Boolean that is true only for booked rows.
        o = entries.get(nRow) instanceof SCH_ITEM_RESOURCE;
        break;
      case COL_NAME:
        if (entries.get(nRow) instanceof SCH_RESOURCE)
          {
          SCH_RESOURCE res = (SCH_RESOURCE) entries.get(nRow);
          o = res.getName();
          }
        else
          {
          try
            {
            SCH_ITEM_RESOURCE res = (SCH_ITEM_RESOURCE) entries.get(nRow);
            o = res.getName( context);
            // This queries the database each time a booked row's name is read, so redrawing the
            // table repeats the check.
            if( res.hasConflict( context.getAnyConnection()))
              {
              warningEditor.setToolTipText( "Conflicting schedule");
              warningEditor.setValue( o);
              // One shared warning editor serves every conflicting row; its value and tooltip are
              // overwritten on each call, and it is returned in place of the plain name.
              o = warningEditor;
              }
            }
          catch (SQLException ex)
            {
            // On failure the name already read, or null, is still returned.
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
   * Checks every booked row and shows a dialog for each conflict instead of stopping at the first
   * one. An exclusive resource in conflict makes the result false. For other resources only a
   * reply other than "Yes" makes it false; a null reply leaves the result true.
   */
  public boolean isDataValid( Component cmp)
          throws SQLException
    {
    boolean b = true;
    for( int nIndex = 0; nIndex < getRowCount(); nIndex++)
      {
      if( entries.get(nIndex) instanceof SCH_ITEM_RESOURCE)
        {
        SCH_ITEM_RESOURCE res = (SCH_ITEM_RESOURCE ) entries.get(nIndex);
        if( res.hasConflict( context.getAnyConnection()))
          {
          SCH_RESOURCE resource = res.getResource( context);
          if( resource.isExclusive())
            {
            Message.msg( cmp, "Conflict!", "Schedule conflict for " + resource.getName());
            b = false;
            }
          else
            {
            String strRC = Question.question( cmp, "Conflict!", "Schedule conflict for " + 
                     resource.getName() + "\n\nContinue anyway?", "Yes", "No");
            if( strRC != null && ! strRC.equals( "Yes")) b = false;
            }
          }
        }
      }
    return b;
    }

  @Override
  public void setValueAt(Object aValue, int nRow, int nCol)
    {
    // Column indexes other than include and calendar are ignored.
    switch (nCol)
      {
      case COL_INCLUDE:
        // aValue is never read: each edit toggles the row between booked and unbooked.
        if (entries.get(nRow) instanceof SCH_RESOURCE)
          {
          try
            {
            SCH_RESOURCE res = (SCH_RESOURCE) entries.get(nRow);
            // 2 = "yes" answer from Question.question
            int nRC = 2;
            // check for conflicts
            SCH_ITEM[] items = SCH_ITEM.getItemConflictsUsing( context.getAnyConnection(),
                    cmp.getControls().getStarting().getDateValue(), cmp.getControls().getEnding().getDateValue(), res.getDBID(),
                    res.getResourceID());
            // The editor's current start and end dates bound the conflict search; a null result
            // means no conflicts were found.
            String str = cmp.getItem().serializeConflicts( items);
            if( str != null) // conflicts!!
              {
              if( res.isExclusive())
                {
                Message.msg( cmp, "Resource is exclusive", "The resource is in use for: " + str);
                nRC = 8; // an exclusive resource in use is not booked
                }
              else
                nRC = Question.question( cmp, "Conflicting events found", 
                   "The resource has the following conflicts - schedule anyway?\n\n" + 
                  str, 14);
              }
            if( nRC == 2)
              {
              SCH_ITEM_RESOURCE itemResource = new SCH_ITEM_RESOURCE( item, res);
              // Replacing at the same index keeps row numbers stable for the table.
              entries.remove(nRow);
              entries.add(nRow, itemResource);
              }
            }
          catch (SQLException ex)
            {
            Debug.log(ex);
            }
          }
        else
          {
          try
            {
            SCH_ITEM_RESOURCE res = (SCH_ITEM_RESOURCE) entries.get(nRow);
            entries.remove(nRow); // remove assigned resource
            // The booking is turned back into its SCH_RESOURCE, so the row can be ticked again
            // later.
            entries.add(nRow, res.getResource( context)); // put plain resource back in list
            }
          catch (SQLException ex)
            {
            Debug.log(ex);
            }
          }
        break;
      case COL_CALENDAR:
        // The calendar button is routed through setValueAt, and a booked row first looks up its
        // resource by DBID and ID.
        if (entries.get(nRow) instanceof SCH_RESOURCE)
          {
          SCH_RESOURCE res = (SCH_RESOURCE) entries.get(nRow);
          showCalendar( res);
          }
        else
          try
            {
            SCH_ITEM_RESOURCE ires = (SCH_ITEM_RESOURCE) entries.get(nRow);
            SCH_RESOURCE res = SCH_RESOURCE.getResource( context.getAnyConnection(), 
                            ires.getResourceDBID(), ires.getResourceID());
            showCalendar( res);
          }
          catch (SQLException ex)
            {
            Debug.log(ex);
            }
        break;
      }
    }
  /**
   * True while a calendar dialog is queued or open; it stops a second dialog from being queued by
   * repeated clicks.
   */
  boolean bIn = false;

  void showCalendar(final SCH_RESOURCE res)
    {
    if( ! bIn)
      {
      bIn = true;
      // Deferred so the cell edit finishes before the dialog opens. The dialog is modal, so
      // activate returns only after it closes, and bIn is then cleared.
      SwingUtilities.invokeLater(new Runnable()
        {
        @Override
        public void run()
          {
          QuickCalendar.activate(cmp, context, res);
          bIn = false;
          }
        });
      }
    }
  //--------------------------------------------------------------------------------

  @Override
  public void addTableModelListener(TableModelListener l)
    {
    }

  @Override
  public void removeTableModelListener(TableModelListener l)
    {
    }
  }
