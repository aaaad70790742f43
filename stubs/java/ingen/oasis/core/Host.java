/*
 * Host stand-in, the start of the program: signs in the user the setting oasis.user names,
 * boots the calendar plug-in and, when the user may use it, shows the calendar in a window with
 * its menu bar, tool bar and popup menu. Settings are system properties: oasis.home (the folder
 * of the database, preferences and printed pages) and oasis.user.
 */
package ingen.oasis.core;

import ingen.oasis.calendar.Boot;
import ingen.oasis.calendar.Calendar_Application;

import istad.chs.Panel;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Host
{
	public static void main(String[] args) throws Exception
	{
		SwingUtilities.invokeAndWait(Host::start);
	}

	/**
	 * Returns the calendar window, or null when the user is refused.
	 */
	public static JFrame start()
	{
		UserContext context = UserLogin.getContext();
		new Boot().registerFeatures(new BootSequence());
		IApplication app = new Calendar_Application();
		if (!app.hasSecurity(context))
		{
			Message.msg(null, app.getDisplayName(), "User " + context.getUserID() + " has no access to " + app.getDisplayName() + ".");
			return null;
		}
		Panel panel = app.getPanel();
		JFrame frm = new JFrame(app.getDisplayName());
		frm.setIconImage(app.getIcon(32).getImage());
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frm.setJMenuBar(panel.getNewMenuBar());
		frm.getContentPane().add(panel.getNewToolBar(), BorderLayout.NORTH);
		frm.getContentPane().add(panel, BorderLayout.CENTER);
		// A right click in the panel shows the popup menu the panel gives at that moment.
		Toolkit.getDefaultToolkit().addAWTEventListener(e ->
		{
			MouseEvent me = (MouseEvent)e;
			Component cmp = me.getComponent();
			if (me.isPopupTrigger() && panel.getNewPopup() != null && SwingUtilities.isDescendingFrom(cmp, panel))
				panel.getNewPopup().show(cmp, me.getX(), me.getY());
		}, AWTEvent.MOUSE_EVENT_MASK);
		frm.setSize(1100, 750);
		frm.setLocationRelativeTo(null);
		frm.setVisible(true);
		return frm;
	}
}
