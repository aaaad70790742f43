/*
 * Feeds a calendar panel with the events of one user or one resource, loading a month from the
 * database the first time that month is requested. trigger guards triggerEvents with a per-month
 * set and commits after each load. triggerEvents turns each new event into one SimpleEvent per
 * covered day. clear empties both caches along with the stored events, so the next trigger reloads
 * everything.
 */
package ingen.oasis.calendar.editor.dc;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.calendar.SCH_RESOURCE;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.swing.OASISLink;
import istad.sql.DBObject;
import istad.util.Debug;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;

import norian.calendar.ICalendarModel;
import norian.calendar.SimpleEvent;
import norian.calendar.SimpleModel;
import norian.sql.Quote;

public class QuickCalendar_model extends SimpleModel
  {
  /**
   * Hour with an AM/PM marker, used in multi-day text such as "9AM".
   */
  static SimpleDateFormat sdf = new SimpleDateFormat( "ha");
  UserContext context;
  HashSet<String> hsMonth = new HashSet<>(); // key = YEAR:MM
  /**
   * Stops an event that spans several months from being added again when a later month is loaded.
   */
  HashSet<String> hsEventList = new HashSet<>(); // key = DBID:ScheduleID
  SCH_RESOURCE res;
  CHSC_USERS user;

  public void set(SCH_RESOURCE res)
    { this.res = res; }
  public void set(CHSC_USERS user)
    { this.user = user; }

  public QuickCalendar_model( UserContext context)
    { this.context = context;}

  public ICalendarModel getModel()
    { return this;}

  @Override
  public synchronized void clear()
    {
    hsMonth.clear();
    hsEventList.clear();
    super.clear();
    }

  /**
   * The month is marked as loaded only after the query and commit succeed, so a failed month is
   * tried again on the next call.
   */
  public void trigger(int nYear, int nMonth, int nDay)
    {
    try
      {
      String strKey = "" + nYear + ":" + nMonth;
      if (!hsMonth.contains(strKey))
        {
        triggerEvents(nYear, nMonth, nDay);
        context.commit();
        hsMonth.add( strKey);
        }
      }
    catch (Exception ex)
      {
      Debug.log(ex);
      }
    }

  public void triggerEvents(int nYear, int nMonth, int nDay)
          throws SQLException
    {
    // session is held open until commit
    Connection conn = context.getAnyConnection();

    // Only the month of this date matters to the query; the day and the time of day come along
    // unchanged.
    Calendar calMonth = Calendar.getInstance();
    calMonth.set(Calendar.YEAR, nYear);
    calMonth.set(Calendar.MONTH, nMonth - 1);
    calMonth.set(Calendar.DATE, nDay);

    String strQuery = null;
    
    // If both a user and a resource are set, the resource query assigned below replaces this one.
    if( user != null)
      strQuery = 
              " SELECT " + SCH_ITEM.aliasSelectList( SCH_ITEM.getSelectListS(), "s") +
              " FROM SCH_ITEM s, SCH_ITEM_FOR f " +
              " WHERE s.DBID = f.DBID " +
              " AND s.ScheduleID = f.ScheduleID " +
              " AND " + Quote.getDefault().conditionYYYYMM( conn, "s.STARTING", " <= ", calMonth) +
              " AND " + Quote.getDefault().conditionYYYYMM( conn, "s.ENDING", " >= ", calMonth) +
              " AND f.UserID = " + DBObject.quote( user.getUserID());
    if( res != null)
      strQuery = 
              " SELECT " + SCH_ITEM.aliasSelectList( SCH_ITEM.getSelectListS(), "s") +
              " FROM SCH_ITEM s, SCH_ITEM_Resource f " +
              " WHERE s.DBID = f.DBID " +
              " AND s.ScheduleID = f.ScheduleID " +
              " AND " +  Quote.getDefault().conditionYYYYMM( conn, "s.STARTING", " <= ", calMonth) +              
              " AND " +  Quote.getDefault().conditionYYYYMM( conn, "s.ENDING", " >= ", calMonth) +              
              " AND f.ResourceDBID = " + DBObject.quote( res.getDBID()) +
              " AND f.ResourceID = " + DBObject.quote( res.getResourceID());


    // The query text is null if neither a user nor a resource has been set.
    SCH_ITEM[] events = SCH_ITEM.loadObjects( conn, strQuery);

    for (SCH_ITEM e : events)
      {
      String strKey = e.getDBID() + ":"  + e.getScheduleID();
      if (!hsEventList.contains(strKey))
        {
        hsEventList.add(strKey);
        Calendar calStarting = Calendar.getInstance();
        calStarting.setTime(e.getStarting());
        Calendar calEnding = Calendar.getInstance();
        calEnding.setTime(e.getEnding());
        String strMultiDay = null;
        // The start and end are compared by day of year. For an event from the 3rd at 9:00 to the
        // 5th at 14:00 this gives "3@ 9AM to 5@ 2PM", which is put in front of the note.
        if (calStarting.get(Calendar.DAY_OF_YEAR) != calEnding.get(Calendar.DAY_OF_YEAR))
          strMultiDay = "" + calStarting.get(Calendar.DATE) + "@ " + sdf.format( e.getStarting()) +
                  " to " + calEnding.get(Calendar.DATE) + "@ " + sdf.format( e.getEnding());

        Calendar calDay = Calendar.getInstance();
        calDay.setTime(e.getStarting());

        // bFirst makes sure one entry is added even when the end is not after the start. For 3rd
        // 9:00 to 5th 14:00 the loop adds the 3rd at 9:00, the 4th and 5th at midnight, then stops
        // because the 6th at midnight is not before the end.
        boolean bFirst = true;
        while (bFirst || calDay.getTime().before(e.getEnding()))
          {
          bFirst = false;
          SimpleEvent ev = new SimpleEvent(calDay);
          ev.setEventText(e.getTitle());
          if( strMultiDay == null)
            {
            ev.setTooltip( e.getNote());
            ev.setEventDetail(e.getNote());
            }
          else
            {
            ev.setTooltip( strMultiDay + " - " + e.getNote());
            ev.setEventDetail(strMultiDay + " - " + e.getNote());
            }
          // Each day's entry carries a link to the source item, built by OASISLink.createURL.
          ev.setUserObject( OASISLink.createURL( e));
          addEvent(ev);
          calDay.add(Calendar.DAY_OF_MONTH, 1);
          calDay.set(Calendar.HOUR_OF_DAY, 0);
          calDay.set(Calendar.MINUTE, 0);
          calDay.set(Calendar.SECOND, 0);
          calDay.set(Calendar.MILLISECOND, 0);
          }
        }
      }
    }
  }
