/*
 * Stand-in for the host's feature: a named action that menus, tool bars and taskbars show.
 */
package ingen.oasis.core;

import ingen.oasis.core.taskbar.Link;
import ingen.oasis.images.Icon;

import java.awt.Component;

import javax.swing.ImageIcon;

public abstract class FeatureWrapper
{
	String strID;
	String strText;
	String strToolTip;
	String strIcon;

	public FeatureWrapper(String strID, String strText, String strVersion, String strToolTip, String strIcon)
	{
		this.strID = strID;
		this.strText = strText;
		this.strToolTip = strToolTip;
		this.strIcon = strIcon;
	}

	public abstract void action(FeatureAction action);

	public String getID()
	{
		return strID;
	}

	public String getText(String strParameters)
	{
		return strText;
	}

	public String getToolTip(String strParameters)
	{
		return strToolTip;
	}

	public ImageIcon getImage(String strParameters)
	{
		return strIcon == null ? null : Icon.getIcon(24 + MainFontAdjust.getMainFontAdjust(), strIcon);
	}

	/**
	 * A taskbar link that runs the action on the panel.
	 */
	public Component getComponent(Component cmpPanel, String strParameter, int nIndent)
	{
		Link link = new Link();
		link.setCaption(getText(strParameter), nIndent);
		link.addActionListener(e -> action(new FeatureAction(cmpPanel)));
		return link;
	}
}
