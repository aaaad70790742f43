/*
 * Stand-in for the host's window configuration: reads the XML file beside the window's class
 * and builds its menu bar, popup menu, tool bar, taskbar and content from it. A <feature
 * class="..." param="..."/> is a feature, taken from the local registry or else made once and
 * shared; a <command name="Open"/> calls the window's CMDOpen(); a <control name="..."/> is a
 * control of the local registry.
 */
package ingen.oasis.core;

import ingen.oasis.swing.dc.ControlFactory;

import istad.chs.UserContext;
import istad.swing.Message;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WindowConfiguration
{
	/**
	 * Features made from the configuration, one of each class for the whole program.
	 */
	static final HashMap<String, FeatureWrapper> hmFeatures = new HashMap<String, FeatureWrapper>();
	Element root;
	ControlFactory cfLocal;

	public WindowConfiguration(UserContext context, Class cls, String strFile) throws Exception
	{
		try (InputStream in = cls.getResourceAsStream(strFile))
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
	}

	public void setLocalRegistry(ControlFactory cf)
	{
		cfLocal = cf;
	}

	public String getHelpURL()
	{
		return root.getAttribute("help");
	}

	public String getColumnPreferences()
	{
		return root.getAttribute("columns");
	}

	Element getSection(String strName)
	{
		NodeList list = root.getElementsByTagName(strName);
		return list.getLength() == 0 ? null : (Element)list.item(0);
	}

	static Iterable<Element> children(Element parent)
	{
		ArrayList<Element> list = new ArrayList<Element>();
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
				list.add((Element)n);
		}
		return list;
	}

	synchronized FeatureWrapper getFeature(String strClass) throws Exception
	{
		FeatureWrapper feature = cfLocal == null ? null : cfLocal.getFeature(strClass);
		if (feature == null)
		{
			feature = hmFeatures.get(strClass);
			if (feature == null)
			{
				feature = (FeatureWrapper)Class.forName(strClass).getDeclaredConstructor().newInstance();
				hmFeatures.put(strClass, feature);
			}
		}
		return feature;
	}

	/**
	 * Sets the text, icon and action of a button or menu item from a feature or command entry.
	 */
	<T extends AbstractButton> T setup(T button, Element e, Component owner, Object listing) throws Exception
	{
		if (e.getTagName().equals("feature"))
		{
			FeatureWrapper feature = getFeature(e.getAttribute("class"));
			String strParam = e.getAttribute("param");
			button.setText(feature.getText(strParam));
			button.setIcon(feature.getImage(strParam));
			button.setToolTipText(feature.getToolTip(strParam));
			button.addActionListener(ae -> feature.action(new FeatureAction(owner)));
		}
		else
		{
			String strName = e.getAttribute("name");
			button.setText(strName);
			button.addActionListener(ae ->
			{
				try
				{
					listing.getClass().getMethod("CMD" + strName).invoke(listing);
				}
				catch (Exception ex)
				{
					Message.msg(owner, "Error running " + strName, ex);
				}
			});
		}
		return button;
	}

	void addItems(JComponent menu, Element section, Component owner, Object listing) throws Exception
	{
		for (Element e : children(section))
		{
			if (e.getTagName().equals("separator"))
				menu.add(new JPopupMenu.Separator());
			else
				menu.add(setup(new JMenuItem(), e, owner, listing));
		}
	}

	public JMenuBar newMenuBar(Component owner, Object listing) throws Exception
	{
		JMenuBar mbar = new JMenuBar();
		for (Element e : children(getSection("menubar")))
		{
			JMenu menu = new JMenu(e.getAttribute("text"));
			addItems(menu, e, owner, listing);
			mbar.add(menu);
		}
		return mbar;
	}

	public JPopupMenu newPopup(Component owner, Object listing) throws Exception
	{
		JPopupMenu popup = new JPopupMenu();
		addItems(popup, getSection("popup"), owner, listing);
		return popup;
	}

	public JToolBar newToolbar(Component owner, Object listing) throws Exception
	{
		JToolBar toolbar = new JToolBar();
		for (Element e : children(getSection("toolbar")))
			toolbar.add(setup(new JButton(), e, owner, listing));
		return toolbar;
	}

	/**
	 * Each entry adds the component its feature gives for the parameter.
	 */
	public Component newTaskbar(Component owner, Object listing) throws Exception
	{
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		for (Element e : children(getSection("taskbar")))
		{
			Component cmp = getFeature(e.getAttribute("class")).getComponent(owner, e.getAttribute("param"),
					e.getAttribute("indent").isEmpty() ? 0 : Integer.parseInt(e.getAttribute("indent")));
			if (cmp != null)
				pnl.add(cmp);
		}
		return pnl;
	}

	/**
	 * Rows of controls from the local registry; a row with weight="1" takes the height left.
	 */
	public Component newContent(Component owner, Object listing)
	{
		JPanel pnl = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.insets = new Insets(2, 4, 2, 4);
		for (Element eRow : children(getSection("content")))
		{
			JPanel pnlRow = new JPanel(new GridLayout(1, 0, 8, 0));
			for (Element e : children(eRow))
			{
				JComponent cmp = (JComponent)cfLocal.getControl(e.getAttribute("name"));
				if (!e.getAttribute("title").isEmpty())
					cmp.setBorder(BorderFactory.createTitledBorder(e.getAttribute("title")));
				pnlRow.add(cmp);
			}
			gbc.weighty = eRow.getAttribute("weight").isEmpty() ? 0 : Double.parseDouble(eRow.getAttribute("weight"));
			pnl.add(pnlRow, gbc);
		}
		return pnl;
	}
}
