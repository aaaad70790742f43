/*
 * Stand-in for the host's application screen: a panel the host shows in its window with the
 * menu bar, tool bar and popup menu the panel gives.
 */
package istad.chs;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public abstract class Panel extends JPanel
{
	public abstract JMenuBar getNewMenuBar();

	public abstract JToolBar getNewToolBar();

	public abstract JPopupMenu getNewPopup();
}
