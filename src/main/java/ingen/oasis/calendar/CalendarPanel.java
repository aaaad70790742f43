/*
 * A calendar window that shows two calendar views in a split pane: a main view laid out by a saved
 * style (month, week or day) and a single-day view that stays hidden until a day is selected. The
 * constructor builds the layout, then loads the menu bar, popup, toolbar, taskbar and help link
 * from a window configuration file. It restores saved preferences and pushes the filter values
 * into one shared model, which the views draw from. Action events from both views and from
 * configured commands go to actionPerformed, which sends "Open" to CMDOpen and everything else to
 * calendarAction, which reads the event as one fired by a calendar view.
 */
package ingen.oasis.calendar;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.core.WindowConfiguration;

import istad.chs.Help;
import istad.chs.Panel;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.calendar.SCH_ITEM;
import istad.chs.contacts.CHSC_REMINDER;
import istad.chs.specialization.WasSelected;
import istad.chs.swing.OASISLink;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;
import istad.util.Debug;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import norian.calendar.CalendarActionEvent;
import norian.calendar.SimpleEvent;
import norian.swing.images.Icon;

public class CalendarPanel extends Panel implements WasSelected, ActionListener
{
	String strConfigurationFile = "CalendarPanel_Configuration.xml";
	String strPreferencesFlavor = "Calendar";
	String strHelpURL	= "";
	DropTarget dtTable = null;
	DropTarget dtPanel = null;
	JSplitPane sp;
	
	JMenuBar mbar;
	JPopupMenu popup;
	JToolBar toolbar;
	String strContent	  = "";
	
	norian.calendar.CalendarPanel calendar		= new norian.calendar.CalendarPanel();
	norian.calendar.CalendarPanel calendarDay	= new norian.calendar.CalendarPanel();
	
	/**
	 * One model backs both views: the main view gets it in the constructor, and the day view gets
	 * it only when first opened in calendarAction.
	 */
	CalendarPanel_model model		= new CalendarPanel_model(this);
	String strColumnPreferences;
	String strColumnPreferencesDefault;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel pnlSearch = new JPanel();
	/**
	 * Pixels the divider moves left when the day pane first opens, giving room to the right-hand
	 * day view.
	 */
	static final int ACTIVATE_DIVIDER_WIDTH = 150;
	FlowLayout flowLayout1 = new FlowLayout();
	JButton cmdHelp = new JButton();
	JToggleButton tbSearch = new JToggleButton();
	JLabel lblPopupSide = new JLabel();
	public CalendarPanel()
	{
		try
		{
			// jbInit must run first, because it creates the split pane and the buttons that the
			// toolbar steps below add.
			jbInit();
			WindowConfiguration wc = new WindowConfiguration(getContext(), getClass(), strConfigurationFile);
			mbar		= wc.newMenuBar(this, this);
			popup		= wc.newPopup(this, this);
			strHelpURL	= wc.getHelpURL();
			toolbar		= wc.newToolbar(this, this);
			toolbar.add(new JPanel());
			toolbar.add(tbSearch);
			toolbar.add(lblPopupSide);
			toolbar.add(cmdHelp);
			Preferences.get(getPreferencesTag() + ".tbSearch", tbSearch, true);
			// Passing null works because the handler ignores its event; it matches search panel
			// visibility to the toggle's current state and saves that state.
			tbSearch_actionPerformed(null);
			pnlSearch.add(wc.newTaskbar(this, this), null);
		
			// The key is the class's simple name plus the flavor, "CalendarPanel.Calendar" by
			// default; a blank stored value falls back to the configuration's column default.
			strColumnPreferences = Preferences.get(getPreferencesTag() + "." + getPreferencesFlavor());
			strColumnPreferencesDefault = wc.getColumnPreferences();

			if (StringExtras.isBlankNULL(strColumnPreferences))
			{
				strColumnPreferences = strColumnPreferencesDefault;
			}
			
			calendarDay.viewOneDay(false);
			
			// setCalendarStyle also hides the day pane, so the panel opens with only the main view
			// showing; each call below stores its value again under its own key.
			setCalendarStyle(getCalendarStyle());
			setReminderPreference(getReminderPreferece());
			setEventPreference(getEventPreferece());
			setQuotesPreference(getQuotesPreference());
			setOrdersPreference(getOrdersPreference());
			
			// The views are wired up last, after the model has received its filter preferences.
			calendar.setModel(model);
			
			calendar.addActionListener(this);
			calendarDay.addActionListener(this);
	
			getContext().commit();
		}
	
		catch(Exception ex)
		{
			// Any failure leaves the panel partly built and is only logged, not shown to the user.
			Debug.log(ex);
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("Open"))
		{
			CMDOpen();
		}
		else
		{
			calendarAction(e);
		}
			
	}
	
	/**
	 * A null style does nothing. Any other string hides the day pane and is saved, but changes the
	 * main view only when it matches one of the five names; for example "Work Week" calls
	 * viewWeek(false).
	 */
	public void setCalendarStyle(String strStyle)
	{
		if (strStyle != null)
		{
			if (strStyle.equals("Full Month"))	{ calendar.viewMonth(true); }
			else if (strStyle.equals("Work Month"))		{ calendar.viewMonth(false); }
			else if (strStyle.equals("Full Week"))		{ calendar.viewWeek(true); }
			else if (strStyle.equals("Work Week"))		{ calendar.viewWeek(false); }
			else if (strStyle.equals("Day"))	{ calendar.viewOneDay(true); }
			
			calendarDay.setVisible(false);
			
			Preferences.set("Calendar_Show", strStyle);
		}
		
	}
	public String getCalendarStyle()
	{
		return Preferences.get("Calendar_Show", "Full Week");
	}
	
	/**
	 * The reminder, event, quote and order setters, and setShowRADates, all follow one pattern:
	 * pass the value to the model, then store it under a fixed "Calendar_" key.
	 */
	public void setReminderPreference(String strUserID)
	{
		model.setReminderPreference(strUserID);
		Preferences.set("Calendar_RemindersUserID", strUserID);
	}

	public void setShowRADates(boolean bShow)
	{
		model.setShowRADates(bShow);
		Preferences.set("Calendar_RADate", bShow);
	}

	public boolean getShowRADates()
	{
		return Preferences.get("Calendar_RADate", false);
	}

	/**
	 * Defaults to "Me Only" when nothing is stored; the event, quote and order getters use the
	 * same default.
	 */
	public String getReminderPreferece()
	{
		return Preferences.get("Calendar_RemindersUserID", "Me Only");
	}

	
	public void setEventPreference(String strUserID)
	{
		model.setEventPreference(strUserID);
		Preferences.set("Calendar_EventsUserID", strUserID);
	}
	public String getEventPreferece()
	{
		return Preferences.get("Calendar_EventsUserID", "Me Only");
	}
	
	public void setQuotesPreference(String strID)
	{
		model.setQuotesPreference(strID);
		Preferences.set("Calendar_QuotesTerritoryID", strID);
	}
	public String getQuotesPreference()
	{
		return Preferences.get("Calendar_QuotesTerritoryID", "Me Only");
	}
	
	public void setOrdersPreference(String strID)
	{
		model.setOrdersPreference(strID);
		Preferences.set("Calendar_OrdersTerritoryID", strID);
	}
	
	public String getOrdersPreference()
	{
		return Preferences.get("Calendar_OrdersTerritoryID", "Me Only");
	}
	
	public String getHelpURL()
	{
		return strHelpURL;
	}
	
	/**
	 * Subclasses get their own preference keys, because the tag is the runtime simple class name.
	 */
	public String getPreferencesTag()
	{
		return getClass().getSimpleName();
	}

	public UserContext getContext()
	{
		return UserLogin.getContext();
	}
	
	public norian.calendar.CalendarPanel getCalendar()
	{
		return calendar;
	}
	public CalendarPanel_model getCalendarModel()
	{
		return model;
	}
	
	/**
	 * Depth-first search that focuses the first JTextField it finds and stops there; a JTextField
	 * is tested before the Container case, so its own children are never searched. Returns false
	 * when the tree has no text field.
	 */
	boolean requestFocus(Component cmp)
	{
		boolean bFound = false;
		
		if (cmp instanceof JTextField)
		{
			JTextField tf = (JTextField)cmp;
			tf.requestFocus();
			bFound = true;
		}
		else if (cmp instanceof Container)
		{
			Container cont = (Container)cmp;
			for (Component child:cont.getComponents())
			{
				if (requestFocus(child))
				{
					bFound = true;
					break;
				}
			}
		}
		return bFound;
	}

	public String getContentDescription()
	{
		return strContent;
	}
	public JMenuBar getNewMenuBar()
	{
		return mbar;
	}
	public JPopupMenu getNewPopup()
	{
		return popup;
	}
	public JToolBar getNewToolBar()
	{
		return toolbar;
	}
	/**
	 * No database selection is exposed; both selection getters always return null.
	 */
	public DBObject[] getSelected()
	{
		return null;
	}
	
	public DBObject getSelectedItem()
	{
		return null;
	}

	public void altered(DBObject dbo, String strAction)
	{
		
	}
	
	public void CMDClose()	
	{
		GUI.disposeof(this);
	}
	/**
	 * Event user objects hold link strings; "event:" and "reminder:" prefixes are handled, other
	 * links do nothing, and a null link with the "SelectDay" command opens the day pane.
	 */
	void calendarAction(ActionEvent ae)
	{
		CalendarActionEvent ce = (CalendarActionEvent)ae;
		SimpleEvent evt = (SimpleEvent)ce.getEvent();

		String strURL = (String)evt.getUserObject();
		if (strURL != null)
		{
			if (strURL.startsWith("event:"))
			{
				DBObject dbo = OASISLink.getObject(getContext(), strURL);
				// The "event:" branch only acts when the link loads a SCH_ITEM; the cast result is
				// not used.
				if (dbo instanceof SCH_ITEM)
				{
					try
					{
						SCH_ITEM item = (SCH_ITEM)dbo;
					}
					catch(Exception ex)
					{
						Message.msg(this, "Error looking up event", ex);
					}
				}
			}
			else if (strURL.startsWith("reminder:"))
			{
				DBObject dbo = OASISLink.getObject(getContext(), strURL);
				if (dbo instanceof CHSC_REMINDER)
				{
					try
					{
						CHSC_REMINDER r = (CHSC_REMINDER)dbo;
						DBObject dboTarget = CHSC_REMINDER.getObjectAttachedTo(getContext(), r);
						// The old popup is hidden before being replaced; after this, the popup
						// field and getNewPopup return the reminder menu, not the configured one.
						if (popup != null)
						{
							popup.setVisible(false);
							popup = null;
						}
						popup = new JPopupMenu("Reminder: " + r.getDescription());
						popup.add(new ShowReminder(strURL));
						// The transaction entry appears only when the reminder is attached to an
						// object.
						if (dboTarget != null)
						{
							popup.add(new ShowTransaction(dboTarget));
						}
						// The coordinates come from the calendar event, so the menu opens at the
						// clicked item within whichever view fired it.
						popup.show((Component)ae.getSource(), ce.getX(), ce.getY());
					}
					catch(Exception ex)
					{
						Message.msg(this, "Error looking up reminder", ex);
					}
				}
			}
		}
		else if (ae.getActionCommand().equals("SelectDay"))
		{
			// Open the single-day pane beside the main calendar on first selection
			if (!calendarDay.isVisible())
			{
				calendarDay.setVisible(true);
				
				calendarDay.setModel(model);
				// Example: a divider at 600 moves to 450, widening the day pane by 150 pixels;
				// this runs only while the pane is hidden, so repeated selections do not keep
				// shifting it.
				sp.setDividerLocation(sp.getDividerLocation() - ACTIVATE_DIVIDER_WIDTH);
			}
			
			// Runs on every day selection, so the day pane always follows the main view's selected
			// day.
			calendarDay.getSelectionModel().setShowingDay(calendar.getSelectionModel().getSelectedDay());
			calendarDay.repaint();
		}
	}
	/**
	 * Popup item that opens the reminder's own link.
	 */
	public class ShowReminder extends JMenuItem implements ActionListener
	{
		String strURL;
		ShowReminder(String url)
		{
			strURL = url;
			setText("Show reminder ...");
			addActionListener(this);
		}
		public void actionPerformed(ActionEvent e)
		{
			OASISLink.launch(CalendarPanel.this, strURL);
		}
	}
	/**
	 * Popup item that opens the object the reminder is attached to; its label uses the object's
	 * string form.
	 */
	public class ShowTransaction extends JMenuItem implements ActionListener
	{
		String strURL;
		ShowTransaction(DBObject dbo)
		{
			strURL = OASISLink.createURL(dbo);
			setText("Show transaction: " + dbo);
			addActionListener(this);
		}
		public void actionPerformed(ActionEvent e)
		{
			OASISLink.launch(CalendarPanel.this, strURL);
		}
	}

	/**
	 * The main view's selected event wins; the day view is checked only when the main view has no
	 * selection. Events without a link are ignored.
	 */
	public void CMDOpen()
	{
		SimpleEvent evt = (SimpleEvent)calendar.getSelectionModel().getSelectedEvent();
		if (evt == null)
		{
			if (calendarDay != null)
			{
				if (calendarDay.getSelectionModel().getSelectedEvent() != null)
				{
					evt = (SimpleEvent)calendarDay.getSelectionModel().getSelectedEvent();
				}
			}
		}
		if (evt != null)
		{
			String strURL = (String)evt.getUserObject();
			if (strURL != null)
			{
				OASISLink.launch(this, strURL);
			}
		}
	}
	public void CMDSave()	{}
	public void CMDDelete()	{}
	public void CMDCopy()	{}
	public void CMDPaste()	{}
	/**
	 * Clears the shared model and repaints, so both views show the cleared model.
	 */
	public void CMDRefresh() 
	{
		model.clear();
		repaint();
	}
	public void CMDPrint()
	{
		try
		{
			calendar.printToPrinter();
		}
		catch(Exception ex)	{	Message.msg(this, "Error printing calendar", ex); }
	}
	public void CMDPrintListing()	{}
	public String getView()	{ return null; }	
	public void setView(String strXML)	{}
	/**
	 * A null default falls back to the configuration's column default; for example, flavor "Sales"
	 * reads the key "CalendarPanel.Sales".
	 */
	public void setPreferencesFlavor(String strFlavor, String strDefault)
	{
		strPreferencesFlavor = strFlavor;
		if (strDefault == null)
		{
			strDefault = strColumnPreferencesDefault;
		}
		strColumnPreferences = Preferences.get(getPreferencesTag() + "." + getPreferencesFlavor(), strDefault);
	}
	public String getPreferencesFlavor()
	{
		return strPreferencesFlavor;
	}
	public void CMDPreferences()
	{
	}
	/**
	 * Builds the layout: the split pane in the center with the main view on the left and the day
	 * view on the right, and the search panel on the east side.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		pnlSearch.setLayout(flowLayout1);
		pnlSearch.setBackground(new Color(0xde, 0xec, 0xff));
		pnlSearch.setOpaque(true);
		flowLayout1.setVgap(0);
		cmdHelp.setMaximumSize(new Dimension(23, 23));
        cmdHelp.setMinimumSize(new Dimension(23, 23));
        cmdHelp.setPreferredSize(new Dimension(23, 23));
        cmdHelp.setToolTipText("Help!");
        // Icons are 24 plus the main font adjustment, so they grow with the application font.
        cmdHelp.setIcon(Icon.getIcon(24 + MainFontAdjust.getMainFontAdjust(), "o5:help"));
        cmdHelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cmdHelp_actionPerformed(e);
            }
        });
		tbSearch.setPreferredSize(new Dimension(23, 23));
		tbSearch.setToolTipText("Show Search");
		tbSearch.setIcon(ingen.oasis.images.Icon.getIcon(24 + MainFontAdjust.getMainFontAdjust(), "o5:action_bar"));
		tbSearch.setSelected(true);
		tbSearch.setMargin(new Insets(0, 0, 0, 0));
		tbSearch.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				tbSearch_actionPerformed(e);
			}
		});
		lblPopupSide.setIcon(ingen.oasis.images.Icon.getIcon(24 + MainFontAdjust.getMainFontAdjust(), "action_bar_split"));
		lblPopupSide.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				lblPopupSide_mouseClicked(e);
			}
		});

		sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		sp.setDividerSize(2);
		sp.setOneTouchExpandable(true);
		sp.setLeftComponent(calendar);
		sp.setRightComponent(calendarDay);
	
		
		add(sp, BorderLayout.CENTER);
		// Both views get the same scaled event height, so rows in the day pane line up with the
		// main view.
		int nNewFont = MainFontAdjust.getRatio(calendar.getEventHieght());
		calendar.setEventHeight(nNewFont);
		calendarDay.setEventHeight(nNewFont);
		add(pnlSearch, BorderLayout.EAST);
	}
	void cmdHelp_actionPerformed(ActionEvent e)
	{
		Help.showHelp(this, getHelpURL());
	}
	void tbSearch_actionPerformed(ActionEvent e)
	{
		// Saves the toggle every time, so the search panel's visibility is restored on the next
		// open.
		pnlSearch.setVisible(tbSearch.isSelected());
		Preferences.set(getPreferencesTag() + ".tbSearch", tbSearch);
	}
	void lblPopupSide_mouseClicked(MouseEvent e)
	{
		// Shows the search panel without changing the toggle or its saved preference.
		pnlSearch.setVisible(true);
	}
}
