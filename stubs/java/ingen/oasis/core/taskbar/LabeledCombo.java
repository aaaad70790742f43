/*
 * Stand-in for the host's taskbar combo box with a caption.
 */
package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledCombo extends JPanel
{
	JLabel lblCaption = new JLabel();
	JComboBox<Object> cmb = new JComboBox<Object>();

	public LabeledCombo()
	{
		super(new BorderLayout());
		setOpaque(false);
		add(lblCaption, BorderLayout.WEST);
		add(cmb, BorderLayout.CENTER);
	}

	public void setCaption(String str)
	{
		lblCaption.setText(str);
	}

	public void addItem(Object o)
	{
		cmb.addItem(o);
	}

	public void setSelectedItem(Object o)
	{
		cmb.setSelectedItem(o);
	}

	public Object getSelectedItem()
	{
		return cmb.getSelectedItem();
	}

	public JComboBox<Object> getComboBox()
	{
		return cmb;
	}
}
