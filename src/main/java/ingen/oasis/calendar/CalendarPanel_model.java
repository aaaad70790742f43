/*
 * Feeds a month-view calendar with events built from four database sources: schedule items,
 * reminders, quotes and purchase orders. The set...Preference methods turn the panel's choice
 * strings into show, me-only and user-or-territory fields, and each of them empties the model
 * through clear(). trigger is called with a year, a 1-based month and a day. On the first request
 * for a month it runs the query method of each enabled source, and each one builds SimpleEvent
 * objects with text, tooltip, detail, colours and an OASISLink URL, then passes them to addEvent.
 * hsMonth remembers loaded months and hsEventList remembers schedule items already added, so
 * repeated calls neither query nor add again until clear() runs.
 */
package ingen.oasis.calendar;

import istad.chs.UserContext;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.contacts.CHSC_REMINDER;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.projects.CHSC_PROJECTBIDPACKAGE;
import istad.chs.projects.CHSC_PROJECTRANK;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.CHSC_QUOTE_Factory;
import istad.chs.quotes.CHSC_QUOTE_STATUS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USER_COVERING;
import istad.chs.swing.OASISLink;
import istad.sql.DBObject;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import norian.calendar.ICalendarModel;
import norian.calendar.SimpleEvent;
import norian.calendar.SimpleModel;
import norian.sql.Quote;

public class CalendarPanel_model extends SimpleModel {
	/**
	 * Formats a time as hour plus AM/PM marker, such as 10PM, for the start and end of multi-day
	 * schedule items; being static, it is shared by every instance.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("ha");

	CalendarPanel panel;
	UserContext context;
	/**
	 * Months already loaded, keyed as year, colon, month; trigger skips any month found here.
	 */
	HashSet<String> hsMonth = new HashSet<String>();
	/**
	 * DBID:ScheduleID keys of schedule items already added. A multi-day item is added for every
	 * day it spans, including days in other months, so when a neighbouring month's query returns
	 * it again it must not be added twice.
	 */
	HashSet<String> hsEventList = new HashSet<String>();
	static final Color colorReminder = new Color(0xe4, 0xda, 0xe4);
	static final Color colorReminderRemindedFont = Color.darkGray;
	static final Color colorPONormal = new Color(0xff, 0xf2, 0xc1);
	static final Color colorPOCanceled = Color.pink;
	static final Color colorPONonTransmitted = Color.yellow;
	static final Color colorPOHoldFont = Color.blue;
	static final Color colorRADate = Color.yellow;
	static final Color colorOrdered = Color.black;

	/**
	 * Set by setEventPreference: when the me-only flag is true the user ID is null and queries use
	 * the current user; otherwise the string holds a user's full name, resolved in triggerEvents.
	 */
	public boolean bShowEvents = true;
	public boolean bEventsMeOnly;
	public String strEventsUserID;

	/**
	 * Same scheme as the event fields, resolved in triggerReminders.
	 */
	public boolean bShowReminders;
	public boolean bRemindersMeOnly;
	public String strRemindersUserID;

	/**
	 * Quote filters: me-only restricts to the current user's quotes; otherwise a non-blank
	 * territory ID restricts to quotes created in that territory, and a blank one adds no
	 * territory filter.
	 */
	public boolean bShowQuotes;
	public boolean bQuotesMeOnly;
	public String strQuotesTerritoryID;

	/**
	 * Same scheme for orders, matched on CSRUserID or CreateTerritoryID in triggerPOs.
	 */
	public boolean bShowOrders;
	public boolean bOrdersMeOnly;
	public String strOrdersTerritoryID;

	/**
	 * When true, triggerQuotes also shows a quote on its RA date.
	 */
	public boolean bRADate;

	/**
	 * Refreshed on each trigger; when non-null, quotes with its status ID are left out of the
	 * quote query.
	 */
	CHSC_QUOTE_STATUS statusClosed;

	public void setShowRADates(boolean b) {
		bRADate = b;
	}

	/**
	 * Maps a panel choice onto the event fields: null or "None" hides events, "Me Only" limits
	 * them to the current user, and any other value is taken as a user's full name. Clearing
	 * afterwards drops the cached months, so the next trigger reloads with the new filter.
	 */
	public void setEventPreference(String strUserID) {
		if (strUserID != null && (strUserID.equals("None") == false)) {
			if (strUserID.equals("Me Only")) {
				bShowEvents = true;
				bEventsMeOnly = true;
				strEventsUserID = null;
			} else {
				bShowEvents = true;
				bEventsMeOnly = false;
				strEventsUserID = strUserID;
			}
		} else {
			bShowEvents = false;
		}
		this.clear();
	}

	/**
	 * Same mapping as setEventPreference, applied to reminders.
	 */
	public void setReminderPreference(String strUserID) {
		if (strUserID != null && (strUserID.equals("None") == false)) {
			if (strUserID.equals("Me Only")) {
				bShowReminders = true;
				bRemindersMeOnly = true;
				strRemindersUserID = null;
			} else {
				bShowReminders = true;
				bRemindersMeOnly = false;
				strRemindersUserID = strUserID;
			}
		} else {
			bShowReminders = false;
		}
		this.clear();
	}

	/**
	 * Quote choices: null or "None" hides quotes, "Me Only" filters on the quoter, "My Workgroup"
	 * uses the territory assigned to the panel's user, "All" leaves the territory null so no
	 * filter is added, and any other string is used as a territory ID.
	 */
	public void setQuotesPreference(String strQuoteWorkgroup) {
		if (strQuoteWorkgroup != null && (strQuoteWorkgroup.equals("None") == false)) {
			if (strQuoteWorkgroup.equals("Me Only")) {
				bShowQuotes = true;
				bQuotesMeOnly = true;
				strQuotesTerritoryID = null;
			} else if (strQuoteWorkgroup.equals("My Workgroup")) {
				bShowQuotes = true;
				bQuotesMeOnly = false;
				strQuotesTerritoryID = panel.getContext().getAssignedTerritoryID();
			} else if (strQuoteWorkgroup.equals("All")) {
				bShowQuotes = true;
				bQuotesMeOnly = false;
				strQuotesTerritoryID = null;
			} else {
				bShowQuotes = true;
				bQuotesMeOnly = false;
				strQuotesTerritoryID = strQuoteWorkgroup;
			}
		} else {
			bShowQuotes = false;
		}
		this.clear();
	}

	/**
	 * Same mapping as setQuotesPreference, applied to orders.
	 */
	public void setOrdersPreference(String strOrderWorkgroup) {
		if (strOrderWorkgroup != null && (strOrderWorkgroup.equals("None") == false)) {
			if (strOrderWorkgroup.equals("Me Only")) {
				bShowOrders = true;
				bOrdersMeOnly = true;
				strOrdersTerritoryID = null;
			} else if (strOrderWorkgroup.equals("My Workgroup")) {
				bShowOrders = true;
				bOrdersMeOnly = false;
				strOrdersTerritoryID = panel.getContext().getAssignedTerritoryID();
			} else if (strOrderWorkgroup.equals("All")) {
				bShowOrders = true;
				bOrdersMeOnly = false;
				strOrdersTerritoryID = null;
			} else {
				bShowOrders = true;
				bOrdersMeOnly = false;
				strOrdersTerritoryID = strOrderWorkgroup;
			}
		} else {
			bShowOrders = false;
		}
		this.clear();
	}

	/**
	 * Copies the panel's saved preferences into the fields, and each setter clears the still-empty
	 * model. The panel must already return a context, because the quote and order setters may read
	 * its assigned territory.
	 */
	public CalendarPanel_model(CalendarPanel panel) {
		this.panel = panel;
		this.setEventPreference(panel.getEventPreferece());
		this.setReminderPreference(panel.getReminderPreferece());
		this.setQuotesPreference(panel.getQuotesPreference());
		this.setOrdersPreference(panel.getOrdersPreference());
		this.setShowRADates(panel.getShowRADates());
	}

	public ICalendarModel getModel() {
		return this;
	}

	/**
	 * Clears both caches along with the stored events, so every month is queried again.
	 */
	@Override
	public synchronized void clear() {
		hsMonth.clear();
		hsEventList.clear();
		super.clear();
	}

	/**
	 * nDay only affects triggerEvents. A month is added to hsMonth only after every enabled source
	 * finishes. An exception is logged and leaves the month unmarked, so the next call for that
	 * month queries again.
	 */
	public void trigger(int nYear, int nMonth, int nDay) {
		try {
			context = panel.getContext();
			statusClosed = CHSC_QUOTE_STATUS.getClosed();
			String strKey = "" + nYear + ":" + nMonth;
			if (hsMonth.contains(strKey) == false) {
				if (bShowEvents) {
					triggerEvents(nYear, nMonth, nDay);
					context.commit();
				}

				if (bShowReminders) {
					triggerReminders(nYear, nMonth, nDay);
					context.commit();
				}

				if (bShowQuotes) {
					triggerQuotes(nYear, nMonth, nDay);
					context.commit();
				}

				if (bShowOrders) {
					triggerPOs(nYear, nMonth, nDay);
					context.commit();
				}

				hsMonth.add(strKey);
			}
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	/**
	 * Turns a stored user ID into the display form shown in event details.
	 */
	String xlateUserID(String str) throws SQLException {
		return CHSC_USERS.getUserDisplayID(context, str);
	}

	/**
	 * Loads orders whose EntryDate falls in the requested year and month, narrowed by CSR user or
	 * by creating territory, then passed through the factory's security filter, which takes and
	 * returns the whole query string; ORDER BY is appended only after that filter has run.
	 */
	public void triggerPOs(int nYear, int nMonth, int nDay) throws SQLException {
		Connection conn = context.getAnyConnection();
		String strQuery = " SELECT " + CHSC_PO.getSelectListS() +
				" FROM CHSC_PO " +
				" WHERE " + CHSC_PO.fnYear(conn, "EntryDate") + " = " + nYear +
				" AND " + CHSC_PO.fnMonth(conn, "EntryDate") + " = " + nMonth;

		if (bOrdersMeOnly) {
			strQuery += " AND CSRUserID = " + DBObject.quote(context.getUserID());
		} else if (StringExtras.isBlankNULL(strOrdersTerritoryID) == false) {
			strQuery += " AND CreateTerritoryID = " + DBObject.quote(strOrdersTerritoryID);
		}

		strQuery = CHSC_PO_Factory.getInstance().getSecurityFilter(context, "CHSC_PO", "AND", strQuery);
		strQuery += " ORDER BY EntryDate, PONumber ";
		CHSC_PO[] pos = CHSC_PO_Factory.getInstance().loadObjects(context, strQuery);
		for (CHSC_PO po : pos) {
			SimpleEvent ev = new SimpleEvent(po.getEntryDate());
			// The tooltip suffix names the manufacturer only for orders that are not sell orders,
			// then the customer, giving for example PO# 123  (Maker, Buyer), Job: Plaza.
			String strSuffix = "  (";
			if (po.isSell() == false) {
				strSuffix += CHSC_MANUFACTURERS_Factory.getInstance().getManufacturerDisplayID(context, po.getManufacturerID()) + ", ";
			}
			String strCustomer = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorDisplayID(context, po.getDistributorID());
			strSuffix += strCustomer + ")";
			ev.setEventText("PO# " + po.getPONumber() + " for " + strCustomer);
			String strToolTip = "PO# " + po.getPONumber() + strSuffix;
			if (StringExtras.isBlankNULL(po.getProject()) == false) {
				strToolTip += ", Job: " + po.getProject();
			}
			ev.setTooltip(strToolTip);
			ev.setUserObject(OASISLink.createURL(po));
			ev.setEventDetail(xlateUserID(po.getCSRUserID()) + "  Job: " + po.getProject());
			// Colour checks run in priority order: not transmitted wins over canceled, and
			// canceled wins over hold. A hold order changes only the font colour and keeps the
			// default background.
			if (po.isTransmitted() == false) {
				ev.setBackground(colorPONonTransmitted);
			} else if (po.isCanceledOrder()) {
				ev.setBackground(colorPOCanceled);
			} else if (po.isHoldOrder()) {
				ev.setForeground(colorPOHoldFont);
			} else {
				ev.setBackground(colorPONormal);
			}
			addEvent(ev);
		}
	}

	/**
	 * Selects quotes whose bid date or RA date falls in the month. SQL AND binds tighter than OR,
	 * so each year-and-month pair stays together, and the outer parentheses keep the later AND
	 * filters applying to both.
	 */
	public void triggerQuotes(int nYear, int nMonth, int nDay) throws SQLException {
		Connection conn = context.getAnyConnection();
		String strQuery = " SELECT " + CHSC_QUOTE.getSelectListS() +
				" FROM CHSC_QUOTE " +
				" WHERE (" + CHSC_QUOTE.fnYear(conn, "BidDate") + " = " + nYear +
				" AND " + CHSC_QUOTE.fnMonth(conn, "BidDate") + " = " + nMonth +
				" OR " + CHSC_QUOTE.fnYear(conn, "RADate") + " = " + nYear +
				" AND " + CHSC_QUOTE.fnMonth(conn, "RADate") + " = " + nMonth + ")";

		if (statusClosed != null)
			strQuery += " AND Status <> " + statusClosed.getQuoteStatusID();

		if (bQuotesMeOnly) {
			strQuery += " AND QuoterUserID = " + DBObject.quote(context.getUserID());
		} else if (StringExtras.isBlankNULL(strQuotesTerritoryID) == false) {
			strQuery += " AND CreateTerritoryID = " + DBObject.quote(strQuotesTerritoryID);
		}

		strQuery = CHSC_QUOTE_Factory.getInstance().getSecurityFilter(context, "CHSC_QUOTE", "AND", strQuery);
		strQuery += " ORDER BY BidDate, Project ";
		CHSC_QUOTE[] quotes = CHSC_QUOTE_Factory.getInstance().loadObjects(context, strQuery);
		// One quote can add two events, one for each matching date. Because the SQL matches either
		// date, each date is checked again here, and a quote matched only by its RA date adds
		// nothing when bRADate is false.
		for (CHSC_QUOTE quote : quotes) {
			if (bRADate && isShowRADate(quote, nYear, nMonth)) {
				addByRADate(quote);
			}
			if (isShowBidDate(quote, nYear, nMonth)) {
				addByBidDate(quote);
			}
		}

	}

	/**
	 * Colours the event by the rank of the quote's project bid package when both the package and
	 * the rank are found; a status reporting isCalculateAsWin sets black text. The detail reads
	 * quote number, status name and quoter, with an empty name when the status code is unknown.
	 */
	void addByBidDate(CHSC_QUOTE quote) throws SQLException {
		Connection conn = context.getAnyConnection();
		SimpleEvent ev = new SimpleEvent(quote.getBidDate());
		ev.setEventText(quote.getCleanJobName(true));
		ev.setTooltip(quote.getCleanJobName(true));
		// parent type 12: the quote belongs to a project bid package
		if (quote.getParentType() == 12) {
			CHSC_PROJECTBIDPACKAGE phase = CHSC_PROJECTBIDPACKAGE.getProjectBid(conn, quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
			if (phase != null) {
				CHSC_PROJECTRANK rank = CHSC_PROJECTRANK.getByCode(conn, phase.getProjectRank());
				if (rank != null) {
					ev.setBackground(new Color(rank.getColorR(), rank.getColorG(), rank.getColorB()));
				}
			}
		}
		CHSC_QUOTE_STATUS status = CHSC_QUOTE_STATUS.getByCode(quote.getStatus());
		ev.setUserObject(OASISLink.createURL(quote));
		String strStatus = "";
		if (status != null) {
			strStatus = status.getName();
			if (status.isCalculateAsWin()) {
				ev.setForeground(colorOrdered);
			}
		}
		ev.setEventDetail(quote.getFullQuoteNumber() + "  " + strStatus + "  " + xlateUserID(quote.getQuoterUserID()));
		addEvent(ev);
	}

	/**
	 * Marks the RA date with a yellow background and fixed approvals-due text; a winning status
	 * sets black text, as for bid dates.
	 */
	void addByRADate(CHSC_QUOTE quote) throws SQLException {
		SimpleEvent ev = new SimpleEvent(quote.getRADate());
		ev.setEventText(quote.getCleanJobName(true));
		ev.setTooltip("REQUEST FOR APPROVALS DUE on " + quote.getCleanJobName(true));
		ev.setEventDetail("REQUEST FOR APPROVALS DUE!");
		ev.setBackground(colorRADate);
		CHSC_QUOTE_STATUS status = CHSC_QUOTE_STATUS.getByCode(quote.getStatus());
		if (status != null) {
			if (status.isCalculateAsWin()) {
				ev.setForeground(colorOrdered);
			}
		}
		ev.setUserObject(OASISLink.createURL(quote));
		addEvent(ev);
	}

	/**
	 * Calendar.MONTH is 0-based, hence the +1 to compare with the 1-based nMonth: a bid in March
	 * has MONTH 2 and matches nMonth 3. A missing bid date never shows.
	 */
	boolean isShowBidDate(CHSC_QUOTE quote, int nYear, int nMonth) {
		boolean bShowBidDate = false;
		if (quote.getBidDate() != null) {
			Calendar calBid = Calendar.getInstance();
			calBid.setTime(quote.getBidDate());
			bShowBidDate = calBid.get(Calendar.YEAR) == nYear && calBid.get(Calendar.MONTH) + 1 == nMonth;
		}
		return bShowBidDate;
	}

	/**
	 * With no bid date, the month check alone decides.
	 */
	boolean isShowRADate(CHSC_QUOTE quote, int nYear, int nMonth) {
		boolean bShowRADate = false;
		if (quote.getRADate() != null) {
			Calendar calRA = Calendar.getInstance();
			calRA.setTime(quote.getRADate());
			bShowRADate = calRA.get(Calendar.YEAR) == nYear && calRA.get(Calendar.MONTH) + 1 == nMonth;
			// skip the RA date when it falls on the same day as the bid date
			if (bShowRADate == true && quote.getBidDate() != null) {
				Calendar calBid = Calendar.getInstance();
				calBid.setTime(quote.getBidDate());
				bShowRADate = calBid.get(Calendar.YEAR) != calRA.get(Calendar.YEAR) ||
						calBid.get(Calendar.MONTH) != calRA.get(Calendar.MONTH) ||
						calBid.get(Calendar.DAY_OF_MONTH) != calRA.get(Calendar.DAY_OF_MONTH);
			}
		}
		return bShowRADate;
	}

	/**
	 * Loads reminders whose RemindAfter falls in the month. The current user's reminders are used
	 * when Me Only is chosen, when hasAccess(16, 16) is false, when no user is set, or when the
	 * full name matches no user. Otherwise the chosen user's ID comes first, followed by those
	 * from getCoveredUsers, so user A covering B and C gives ForUserID IN (A, B, C).
	 */
	@SuppressWarnings("deprecation")
	public void triggerReminders(int nYear, int nMonth, int nDay) throws SQLException {
		Connection conn = context.getAnyConnection();
		Date now = context.getDBTime();
		String strQuery = " SELECT " + CHSC_REMINDER.getSelectListS() +
				" FROM CHSC_REMINDER " +
				" WHERE " + CHSC_REMINDER.fnYear(conn, "RemindAfter") + " = " + nYear +
				" AND " + CHSC_REMINDER.fnMonth(conn, "RemindAfter") + " = " + nMonth;

		if (bRemindersMeOnly || context.hasAccess(16, 16) == false || StringExtras.isBlankNULL(strRemindersUserID)) {
			strQuery += " AND ForUserID = " + DBObject.quote(context.getUserID());
		} else {
			CHSC_USERS user = CHSC_USERS.getUserByFullName(context, strRemindersUserID);
			if (user != null) {
				// include reminders of the users this user is covering for
				ArrayList<CHSC_USERS> coveredUser = getCoveredUsers(user.getUserID());
				if (coveredUser.isEmpty() == false) {
					strQuery += " AND ForUserID IN (" + DBObject.quote(user.getUserID());
					for (CHSC_USERS u : coveredUser) {
						strQuery += "," + DBObject.quote(u.getUserID());
					}
					strQuery += ")";
				} else {
					strQuery += " AND ForUserID = " + DBObject.quote(user.getUserID());

				}
			} else {
				strQuery += " AND ForUserID = " + DBObject.quote(context.getUserID());
			}
		}

		CHSC_REMINDER[] reminders = CHSC_REMINDER.loadObjects(conn, strQuery);
		for (CHSC_REMINDER r : reminders) {
			SimpleEvent ev = new SimpleEvent(r.getRemindAfter());
			// A reminder attached to an order shows the PO number in its text; one attached to
			// another object shows that object in its tooltip; one with no attachment shows its
			// note.
			DBObject dbo = CHSC_REMINDER.getObjectAttachedTo(context, r);
			if (dbo instanceof CHSC_PO) {
				CHSC_PO po = (CHSC_PO) dbo;
				ev.setEventText("R: PO# " + po.getPONumber() + " - " + r.getDescription());
				ev.setTooltip(r.getNote());
			} else {
				ev.setEventText("R: " + r.getDescription());
				if (dbo == null) {
					ev.setTooltip(r.getNote());
				} else {
					ev.setTooltip("For: " + dbo.toString());
				}
			}
			// Reminders already reminded (flag Y) are plain dark grey. The rest are bold, and red
			// when RemindAfter is before the database time read at the start.
			if (StringExtras.isEqualNULL(r.getReminded(), "Y")) {
				ev.setForeground(colorReminderRemindedFont);
				ev.setFontStyle(Font.PLAIN);
			} else {
				ev.setFontStyle(Font.BOLD);
				if (r.getRemindAfter() != null && r.getRemindAfter().before(now)) {
					ev.setForeground(Color.red);
				}
			}
			ev.setUserObject(OASISLink.createURL(r));
			ev.setEventDetail(r.getNote());
			addEvent(ev);
		}
	}

	/**
	 * Loads the chosen user's schedule items, comparing STARTING with <= and ENDING with >=
	 * against calMonth through conditionYYYYMM. The user rule matches triggerReminders without
	 * covered users, gated by hasAccess(262144, 16).
	 */
	public void triggerEvents(int nYear, int nMonth, int nDay) throws SQLException {
		Connection conn = context.getAnyConnection();

		// calMonth holds the requested date with Calendar's 0-based month, so nMonth 3 sets MONTH
		// to 2.
		Calendar calMonth = Calendar.getInstance();
		calMonth.set(Calendar.YEAR, nYear);
		calMonth.set(Calendar.MONTH, nMonth - 1);
		calMonth.set(Calendar.DATE, nDay);

		String strQuery = " SELECT " + SCH_ITEM.aliasSelectList(SCH_ITEM.getSelectListS(), "s") +
				" FROM SCH_ITEM s, SCH_ITEM_FOR f " +
				" WHERE s.DBID = f.DBID " +
				" AND s.ScheduleID = f.ScheduleID " +
				" AND " + Quote.getDefault().conditionYYYYMM(conn, "s.STARTING", " <= ", calMonth) +
				" AND " + Quote.getDefault().conditionYYYYMM(conn, "s.ENDING", " >= ", calMonth);

		if (bEventsMeOnly || context.hasAccess(262144, 16) == false || StringExtras.isBlankNULL(strEventsUserID)) {
			strQuery += " AND f.UserID = " + DBObject.quote(context.getUserID());
		} else {
			CHSC_USERS user = CHSC_USERS.getUserByFullName(context, strEventsUserID);
			if (user != null) {
				strQuery += " AND f.UserID = " + DBObject.quote(user.getUserID());
			} else {
				strQuery += " AND f.UserID = " + DBObject.quote(context.getUserID());
			}
		}

		SCH_ITEM[] events = SCH_ITEM.loadObjects(conn, strQuery);
		for (SCH_ITEM e : events) {
			// An item spanning several months is returned for each of them; this key keeps it from
			// being added again.
			String strKey = e.getDBID() + ":" + e.getScheduleID();
			if (hsEventList.contains(strKey) == false) {
				hsEventList.add(strKey);
				Calendar calStarting = Calendar.getInstance();
				calStarting.setTime(e.getStarting());
				Calendar calEnding = Calendar.getInstance();
				calEnding.setTime(e.getEnding());
				String strMultiDay = null;
				// Days are compared by DAY_OF_YEAR only. An item from the 5th at 9AM to the 6th at
				// 11AM gets the prefix 5@ 9AM to 6@ 11AM on its tooltip and detail.
				if (calStarting.get(Calendar.DAY_OF_YEAR) != calEnding.get(Calendar.DAY_OF_YEAR)) {
					strMultiDay = "" + calStarting.get(Calendar.DATE) + "@ " + sdf.format(e.getStarting()) + " to " +
							calEnding.get(Calendar.DATE) + "@ " + sdf.format(e.getEnding());
				}
				// add one calendar entry for every day the event spans
				Calendar calDay = Calendar.getInstance();
				calDay.setTime(e.getStarting());
				boolean bFirst = true;
				// Always adds at least one entry, even when the end is not after the start. The days
				// after the first are counted from midnight, so an item from 10PM to 1AM next day
				// gives two entries.
				while (bFirst || calDay.getTime().before(e.getEnding())) {
					bFirst = false;
					SimpleEvent ev = new SimpleEvent(calDay);
					ev.setEventText(e.getTitle());
					if (strMultiDay == null) {
						ev.setTooltip(e.getNote());
						ev.setEventDetail(e.getNote());
					} else {
						ev.setTooltip(strMultiDay + " - " + e.getNote());
						ev.setEventDetail(strMultiDay + " - " + e.getNote());
					}
					ev.setUserObject(OASISLink.createURL(e));
					addEvent(ev);
					// Moving to midnight of the next day makes later entries start at the
					// beginning of their day. An item from 9AM to exactly the following midnight
					// yields one entry, since that midnight is not before the end.
					calDay.add(Calendar.DAY_OF_MONTH, 1);
					calDay.set(Calendar.HOUR_OF_DAY, 0);
					calDay.set(Calendar.MINUTE, 0);
					calDay.set(Calendar.SECOND, 0);
					calDay.set(Calendar.MILLISECOND, 0);
				}
			}
		}
	}

	/**
	 * Returns the users that strKeyUserID is covering, in the order getForUser gives them, or an
	 * empty list when there are none.
	 */
	public ArrayList<CHSC_USERS> getCoveredUsers(String strKeyUserID) throws SQLException {
		CHSC_USERS user = CHSC_USERS.getUser(context, strKeyUserID);
		CHSC_USER_COVERING[] uc = CHSC_USER_COVERING.getForUser(context.getAnyConnection(), user.getUserID());
		ArrayList<CHSC_USERS> users = new ArrayList<CHSC_USERS>();
		for (CHSC_USER_COVERING u : uc) {
			users.add(CHSC_USERS.getUser(context, u.getCoveredUserID()));
		}
		return users;
	}
}
