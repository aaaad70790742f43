/*
 * Stand-in for the host's taskbar check box.
 */
package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CheckBox extends JPanel
{
	JCheckBox cb = new JCheckBox();

	public CheckBox()
	{
		super(new BorderLayout());
		setOpaque(false);
		cb.setOpaque(false);
		add(cb, BorderLayout.CENTER);
	}

	public void setCaption(String str)
	{
		cb.setText(str);
	}

	public JCheckBox getCheckBox()
	{
		return cb;
	}

	public void setSelected(boolean b)
	{
		cb.setSelected(b);
	}

	public boolean isSelected()
	{
		return cb.isSelected();
	}
}
