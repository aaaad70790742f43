/*
 * Stand-in for the host's labelled text control, bound to one column of the object; also used
 * for text areas and read-only labels.
 */
package ingen.oasis.swing.dc;

import istad.sql.DBObject;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class LabeledTextField extends JPanel implements IControl
{
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
	JLabel lblCaption = new JLabel();
	JTextComponent tf;
	String strColumn;
	DBObject dbo;

	public LabeledTextField(String strCaption, String strColumn, JTextComponent tf)
	{
		super(new BorderLayout(4, 0));
		this.strColumn = strColumn;
		this.tf = tf;
		setCaption(strCaption);
		add(lblCaption, BorderLayout.WEST);
		add(tf instanceof JTextArea ? new JScrollPane(tf) : tf, BorderLayout.CENTER);
	}

	public void setColumns(int nColumns)
	{
		((JTextField)tf).setColumns(nColumns);
	}

	String toText(Object o)
	{
		return o == null ? "" : o instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format(o) : o.toString();
	}

	/**
	 * Blank text is stored as null.
	 */
	Object getFieldValue()
	{
		return tf.getText().trim().isEmpty() ? null : tf.getText();
	}

	public void setControlFactory(ControlFactory cf)
	{
	}

	public void adjust()
	{
	}

	public void setup(String strSQL, String strDefault)
	{
	}

	public void bind(DBObject dbo)
	{
		this.dbo = dbo;
		setValues();
	}

	public void commit()
	{
		getValues();
	}

	public void setValues()
	{
		tf.setText(dbo == null ? "" : toText(dbo.getColumn(strColumn)));
	}

	public void getValues()
	{
		if (dbo != null && tf.isEditable())
			dbo.setColumn(strColumn, getFieldValue());
	}

	public boolean isDataValid()
	{
		return true;
	}

	public String getValue()
	{
		return tf.getText();
	}

	/**
	 * Mode 0 edits; any other only shows.
	 */
	public void setEditable(int nType)
	{
		tf.setEditable(nType == 0);
	}

	public void setParameters(String strParms)
	{
	}

	public Object doFind(String strType, int nType, Object objData)
	{
		return objData;
	}

	public void setCaption(String strLabel)
	{
		lblCaption.setText(strLabel);
	}

	@Override
	public void requestFocus()
	{
		tf.requestFocus();
	}
}
