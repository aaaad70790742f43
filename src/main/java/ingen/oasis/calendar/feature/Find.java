/*
 * Supplies the calendar panel's find and filter controls: combo boxes for view style, reminders,
 * events, quotes and orders, plus a check box for RA dates. getComponent builds these widgets
 * through init the first time it sees a given CalendarPanel, then hands out the one matching the
 * requested parameter. Changing a filter control runs SetSearch, which copies every control's
 * current value to the panel and repaints it, while the style combo uses SetStyle. The bReady flag
 * keeps SetSearch idle while init applies saved selections.
 */
package ingen.oasis.calendar.feature;

import ingen.oasis.calendar.CalendarPanel;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.core.IPanelListing;
import ingen.oasis.core.PanelListing;
import ingen.oasis.core.taskbar.CheckBox;
import ingen.oasis.core.taskbar.LabeledCombo;
import ingen.oasis.core.taskbar.Link;

import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import norian.swing.images.Icon;
import norian.util.NString;

public class Find extends FeatureWrapper
{
	/**
	 * Panel the cached widgets belong to; init rebuilds them only when a different panel instance
	 * arrives.
	 */
	CalendarPanel panel;
	LabeledCombo cmbCalendarStyle;
	LabeledCombo cmbReminders;
	LabeledCombo cmbEvents;
	LabeledCombo cmbQuotes;
	LabeledCombo cmbOrders;
	CheckBox cbRADate;

	public Find()
	{
		super(Find.class.getName(), "Find", "1.0", "Calendar Find", "o5:binoculars");
	}
	
	/**
	 * A blank or null parameter shows the caption "Find"; any other parameter text is itself the
	 * caption, e.g. "Refresh" shows as Refresh.
	 */
	public String getText(String strParameters)
	{
		if (StringExtras.isBlankNULL(strParameters))
			return "Find";
		else
			return strParameters;
	}
	
	public String getToolTip(String strParameters)
	{
		return super.getToolTip(strParameters);
	}
	
	/**
	 * Only the parameter "Refresh" swaps in the size-24 refresh icon; others use the inherited
	 * image.
	 */
	public ImageIcon getImage(String strParameters)
	{
		if (StringExtras.isEqualNULL(strParameters, "Refresh"))
			return Icon.getIcon(24, "o5:refresh");
		else
			return super.getImage(strParameters);
	}

	public void action(FeatureAction action)
	{
	}
	
	/**
	 * Binds a listing and a search number so that a click, e.g. on a Link from newLink, calls
	 * doSearch with those stored values.
	 */
	public class Listener implements ActionListener
	{
		PanelListing list;
		int nSearch;
		
		public Listener(PanelListing list, int nSearch)
		{
			this.list = list;
			this.nSearch = nSearch;
		}
		
		public void actionPerformed(ActionEvent ae)
		{
			doSearch(list, nSearch);
		}
	}
	
	public void doSearch(IPanelListing list, int nSearch)
	{

	}
	
	void init(CalendarPanel panelP)
	{
		// Reference comparison: calling again with the same panel keeps the existing widgets and
		// their listeners, so selections made in them survive.
		if (panel != panelP)
		{
			panel = panelP;

			cmbCalendarStyle = new LabeledCombo();
			cmbCalendarStyle.setCaption("Style:  ");
			cmbCalendarStyle.addItem("Full Month");
			cmbCalendarStyle.addItem("Work Month");
			cmbCalendarStyle.addItem("Full Week");
			cmbCalendarStyle.addItem("Work Week");
			cmbCalendarStyle.addItem("Day");
			cmbCalendarStyle.setSelectedItem(panel.getCalendarStyle());
			cmbCalendarStyle.getComboBox().addActionListener(new SetStyle());
			
			cmbEvents = new LabeledCombo();
			cmbEvents.setCaption("Events:  ");
			cmbEvents.addItem("None");
			cmbEvents.addItem("Me Only");
			// If loading active users fails, the error is only logged, leaving just None and Me
			// Only in the list.
			try
			{
				CHSC_USERS[] users = CHSC_USERS.getActiveUsers(panel.getContext());
				for (CHSC_USERS user : users)
				{
					cmbEvents.addItem(user.getFullName());
				}
			}
			catch (Exception ex)
			{
				Debug.log(ex);
			}
			// Set before the listener is added, so this initial selection cannot trigger
			// SetSearch.
			cmbEvents.setSelectedItem(panel.getEventPreferece());
			cmbEvents.getComboBox().addActionListener(new SetSearch());

			cmbReminders = new LabeledCombo();
			cmbReminders.setCaption("Reminders:  ");
			cmbReminders.addItem("None");
			cmbReminders.addItem("Me Only");
			try
			{
				CHSC_USERS[] users = CHSC_USERS.getActiveUsers(panel.getContext());
				for (CHSC_USERS user : users)
				{
					cmbReminders.addItem(user.getFullName());
				}
			}
			catch (Exception ex)
			{
				Debug.log(ex);
			}
			cmbReminders.setSelectedItem(panel.getReminderPreferece());
			cmbReminders.getComboBox().addActionListener(new SetSearch());

			cmbQuotes = new LabeledCombo();
			cmbQuotes.setCaption("Quotes:  ");
			cmbQuotes.addItem("None");
			cmbQuotes.addItem("Me Only");
			cmbQuotes.addItem("My Workgroup");
			cmbQuotes.getComboBox().addActionListener(new SetSearch());
			
			cmbOrders = new LabeledCombo();
			cmbOrders.setCaption("Orders:  ");
			cmbOrders.addItem("None");
			cmbOrders.addItem("Me Only");
			cmbOrders.addItem("My Workgroup");
			cmbOrders.getComboBox().addActionListener(new SetSearch());

			cbRADate = new CheckBox();
			cbRADate.setCaption("Show RA Dates");
			cbRADate.getCheckBox().addActionListener(new SetSearch());
			
			try
			{
				// Populate territories for Quotes 
				//	- If User does NOT have access to view 
				//		"All" then only add territories that
				//		they have access to.
				CHSC_TERRITORY[] territories = CHSC_TERRITORY.getAllRows(panel.getContext());
				
				if (panel.getContext().hasAccess(512, 16))
				{   // User should Have Access to All Territories ...
					cmbQuotes.addItem("All");
					for (CHSC_TERRITORY territory : territories)
					{   // Add Territory to Combo Box.
						if ((territory != null)&&(!NString.isBlank(territory.getTerritoryID())))
							cmbQuotes.addItem(territory.getTerritoryID());
					}
				}
				else
				{
					// Each accessible ID is resolved to its territory row; blank IDs are skipped,
					// and a lookup returning null or a blank ID adds nothing, so ["", "T1"] yields
					// at most T1.
					String[] arrTerritories = CHSC_USERTERRITORYACCESS.getAccessableTerritories(panel.getContext(), panel.getContext().getAnyConnection());
					for (String strTerritory : arrTerritories)
					{
						if (!NString.isBlank(strTerritory))
						{
							CHSC_TERRITORY chscTerritory = CHSC_TERRITORY.getTerritory(panel.getContext(), strTerritory);
							if ((chscTerritory != null)&&(!NString.isBlank(chscTerritory.getTerritoryID())))
								cmbQuotes.addItem(chscTerritory.getTerritoryID());
						}
					}
				}

				// Populate territories for Orders 

				if (panel.getContext().hasAccess(8192, 16))
				{   // User should Have Access to All Territories ...
					cmbOrders.addItem("All");
					for (CHSC_TERRITORY territory : territories)
					{
						if ((territory != null)&&(!NString.isBlank(territory.getTerritoryID())))
							cmbOrders.addItem(territory.getTerritoryID());
					}
				}
				else
				{
					// Same accessible-territory filtering as for quotes, run as a separate lookup.
					String[] arrTerritories = CHSC_USERTERRITORYACCESS.getAccessableTerritories(panel.getContext(), panel.getContext().getAnyConnection());
					for (String strTerritory : arrTerritories)
					{
						if (!NString.isBlank(strTerritory))
						{
							CHSC_TERRITORY chscTerritory = CHSC_TERRITORY.getTerritory(panel.getContext(), strTerritory);
							if ((chscTerritory != null)&&(!NString.isBlank(chscTerritory.getTerritoryID())))
								cmbOrders.addItem(chscTerritory.getTerritoryID());
						}
					}
				}	
			}
			catch (Exception ex)
			{
				Debug.log(ex);
			}
			
			// Cleared while saved quotes, orders and RA settings are applied, since their
			// listeners are already attached and SetSearch would otherwise push half-restored
			// values to the panel.
			bReady = false;
			cmbQuotes.setSelectedItem(panel.getQuotesPreference());
			cmbOrders.setSelectedItem(panel.getOrdersPreference());
			
			cbRADate.setSelected(panel.getShowRADates());
			
			// From here on, any change to the five filter controls reaches the panel.
			bReady = true;
		}
	}
	
	/**
	 * Starts false so SetSearch ignores events until the first init completes.
	 */
	boolean bReady = false;
	
	public class SetSearch implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Every event, whichever control fired it, copies all five current values to the panel
			// before one repaint.
			if (bReady)
			{
				String strUserRID = (String)cmbReminders.getSelectedItem();
				panel.setReminderPreference(strUserRID);
				
				String strUserEID = (String)cmbEvents.getSelectedItem();
				panel.setEventPreference(strUserEID);
				
				String strQuoteWorkgroup = (String)cmbQuotes.getSelectedItem();
				panel.setQuotesPreference(strQuoteWorkgroup);
				
				String strOrderWorkgroup = (String)cmbOrders.getSelectedItem();
				panel.setOrdersPreference(strOrderWorkgroup);
				
				panel.setShowRADates(cbRADate.isSelected());
				
				panel.repaint();
			}
		}
	}
	
	public class SetStyle implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Not gated by bReady, though its listener is attached only after the saved style is
			// selected.
			String strStyle = (String)cmbCalendarStyle.getSelectedItem();
			panel.setCalendarStyle(strStyle);
			panel.repaint();
		}
	}
	
	/**
	 * Creates an indented Link whose click runs a Listener carrying the given listing and search
	 * number.
	 */
	Link newLink(PanelListing list, String str, int nIndent, int nSearch)
	{
		Link link = new Link();
		link.setCaption(str, nIndent);
		link.addActionListener(new Listener(list, nSearch));
		return link;
	}
	
	public Component getComponent(Component cmpPanel,String strParameter,int nIndent)
	{
		Object o = null;
		
		// The cast means cmpPanel must be a CalendarPanel; otherwise a ClassCastException is
		// thrown before any widget is built.
		CalendarPanel panelP = (CalendarPanel)cmpPanel;
		
		init(panelP);
		
		String strTitleBlank = "";
 		if ( nIndent > 0 )
 			strTitleBlank = "  ";
 		
 		// With a null parameter, or an unmatched one such as "Foo", o stays null and null is
 		// returned; "Find" alone defers to the inherited component.
 		if ( panel != null && strParameter != null )
 		{
  			if (strParameter.equals("Style"))
 				o = cmbCalendarStyle;
 			else if (strParameter.equals("Reminders"))
 				o = cmbReminders;
 			else if (strParameter.equals("Events"))
 				o = cmbEvents;
 			else if (strParameter.equals("Quotes"))
 				o = cmbQuotes;
 			else if (strParameter.equals("Orders"))
 				o = cmbOrders;
 			else if (strParameter.equals("RADates"))
 				o = cbRADate;
 			else if (strParameter.equals("Find"))
 				return super.getComponent(cmpPanel, strParameter, nIndent);
 		}

		return (Component)o;
	}
}
