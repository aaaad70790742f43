/*
 * Stand-in for the host's frame base: one open window per frame id, and the wait cursor.
 */
package istad.chs;

import java.awt.Cursor;

import javax.swing.JFrame;

public class Frame extends JFrame
{
	public String getFrameID()
	{
		return getClass().getName();
	}

	/**
	 * Shows this frame unless one with the same id is open: that one comes to front instead.
	 */
	public void setVisibleIfUnique()
	{
		for (java.awt.Frame frm : getFrames())
		{
			if (frm != this && frm.isDisplayable() && frm instanceof Frame && ((Frame)frm).getFrameID().equals(getFrameID()))
			{
				frm.toFront();
				dispose();
				return;
			}
		}
		setVisible(true);
	}

	public void setWaitCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setDefaultCursor()
	{
		setCursor(Cursor.getDefaultCursor());
	}
}
