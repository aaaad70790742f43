/*
 * Stand-in for the host's labelled date and time control, written as yyyy-MM-dd HH:mm.
 */
package ingen.oasis.swing.dc;

import istad.swing.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class LabeledDateTimeField extends LabeledTextField
{
	boolean bAllowNull = true;

	public LabeledDateTimeField(String strCaption, String strColumn)
	{
		super(strCaption, strColumn, new JTextField(14));
	}

	/**
	 * False makes an empty field invalid.
	 */
	public void setAllowNull(boolean b)
	{
		bAllowNull = b;
	}

	/**
	 * The date written in the field, or null when it is empty or no date. While the text is
	 * unchanged, the bound value comes back with its seconds.
	 */
	public Date getDateValue()
	{
		String str = tf.getText().trim();
		if (dbo != null && str.equals(toText(dbo.getColumn(strColumn))))
			return (Date)dbo.getColumn(strColumn);
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			sdf.setLenient(false);
			return str.isEmpty() ? null : sdf.parse(str);
		}
		catch (ParseException ex)
		{
			return null;
		}
	}

	@Override
	Object getFieldValue()
	{
		return getDateValue();
	}

	@Override
	public boolean isDataValid()
	{
		if (getDateValue() != null || (bAllowNull && tf.getText().trim().isEmpty()))
			return true;
		Message.msg(this, "Invalid date", lblCaption.getText() + " needs a date such as " + toText(new Date()) + ".");
		return false;
	}
}
