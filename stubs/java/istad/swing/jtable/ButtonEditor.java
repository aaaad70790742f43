/*
 * Stand-in for the host's button cell: a click on the button calls the model's setValueAt.
 */
package istad.swing.jtable;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ButtonEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
	JButton cmd = new JButton("...");

	public Object getCellEditorValue()
	{
		return "";
	}

	/**
	 * The edit ends at once, so the click reaches setValueAt.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean bSelected, int nRow, int nCol)
	{
		SwingUtilities.invokeLater(this::fireEditingStopped);
		return cmd;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean bFocus, int nRow, int nCol)
	{
		return cmd;
	}
}
