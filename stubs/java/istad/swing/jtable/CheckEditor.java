/*
 * Stand-in for the host's check box cell: draws the Boolean value and, when clicked, hands the
 * new value to the model's setValueAt.
 */
package istad.swing.jtable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckEditor extends DefaultCellEditor implements TableCellRenderer
{
	JCheckBox cbRenderer = new JCheckBox();

	public CheckEditor()
	{
		super(new JCheckBox());
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean bFocus, int nRow, int nCol)
	{
		cbRenderer.setSelected(Boolean.TRUE.equals(value));
		return cbRenderer;
	}
}
