/*
 * Stand-in for the host's text cell: plain text, or a ColorableEditorWarning in red with its
 * tooltip.
 */
package istad.swing.jtable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TextEditor extends DefaultTableCellRenderer
{
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean bFocus, int nRow, int nCol)
	{
		super.getTableCellRendererComponent(table, value, bSelected, bFocus, nRow, nCol);
		boolean bWarning = value instanceof ColorableEditorWarning;
		setForeground(bWarning ? Color.red : bSelected ? table.getSelectionForeground() : table.getForeground());
		setToolTipText(bWarning ? ((ColorableEditorWarning)value).strToolTip : null);
		return this;
	}
}
