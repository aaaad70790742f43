/*
 * Stand-in for the host's scrolled table: cells are drawn and edited by the model's column
 * class (CheckEditor, ButtonEditor, TextEditor), and the table repaints after each edit, as the
 * models keep no listeners.
 */
package istad.sql;

import istad.swing.jtable.ButtonEditor;
import istad.swing.jtable.CheckEditor;
import istad.swing.jtable.TextEditor;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class IntegratedTable extends JScrollPane
{
	JTable table = new JTable()
	{
		@Override
		public void editingStopped(ChangeEvent e)
		{
			super.editingStopped(e);
			repaint();
		}
	};

	public IntegratedTable()
	{
		setViewportView(table);
		table.setDefaultRenderer(CheckEditor.class, new CheckEditor());
		table.setDefaultEditor(CheckEditor.class, new CheckEditor());
		table.setDefaultRenderer(ButtonEditor.class, new ButtonEditor());
		table.setDefaultEditor(ButtonEditor.class, new ButtonEditor());
		table.setDefaultRenderer(TextEditor.class, new TextEditor());
	}

	public void setModel(TableModel model)
	{
		table.setModel(model);
	}

	/**
	 * Sizes each column to its widest cell or header.
	 */
	public void rightSize()
	{
		for (int nCol = 0; nCol < table.getColumnCount(); nCol++)
		{
			TableColumn col = table.getColumnModel().getColumn(nCol);
			int nWidth = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, col.getHeaderValue(), false, false, -1, nCol)
					.getPreferredSize().width;
			for (int nRow = 0; nRow < table.getRowCount(); nRow++)
			{
				Component cmp = table.prepareRenderer(table.getCellRenderer(nRow, nCol), nRow, nCol);
				nWidth = Math.max(nWidth, cmp.getPreferredSize().width);
			}
			col.setPreferredWidth(nWidth + 8);
		}
	}

	@Override
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		table.setEnabled(b);
	}
}
