package com.evvovio.eclipse.ide.ui.editor.form;

import java.math.BigDecimal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Contains several useful helper methods for retrieving and 
 * setting values from the UI.
 */
public class FormUtils
{

	/**
	 * Returns the string value from the given text field or <code>null</code>
	 * if its value is <b>null</b> or the empty string.
	 * 
	 * @param text The text field widget.
	 */
	public static String getString(Text text)
	{
		// Retrieve the string value from the UI
		String value = text.getText();
		// An empty field is read as no value, so callers see null instead of "".
		if (value == null || value.equals(""))
		{
			value = null;
		}

		return value;
	}

	/**
	 * Returns the string value from the given text field or returns the
	 * default value if the UI's string value is <b>null</b> or the empty
	 * string.
	 * 
	 * @param text  The text widget.
	 * @param defaultValue  The default text value.
	 */
	public static String getString(Text text, String defaultValue)
	{
		// Retrieve the string value from the UI
		String value = text.getText();
		if (value == null || value.equals(""))
		{
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Sets the value of the ccombo widget to the given value or sets 
	 * the empty string if the value is <b>null</b>.
	 * 
	 * @param cCombo  The ccombo widget. 
	 * @param value  The value of the ccombo.
	 */
	public static void setString(CCombo cCombo,String value) 
	{
		// Make sure value is not null
		if (value == null) {
			value = "";
		}
		
		// setText on a read-only CCombo only takes effect if the text matches an item.
		cCombo.setText(value);
	}
	
	/**
	 * Returns the string value of the given ccombo widget.
	 * 
	 * @param cCombo - the ccombo from which to retrieve the value.
	 * @return the value of the ccombo or null if the combo's value is null.
	 */
	public static String getString(CCombo cCombo) {
		// Unlike the Text version, an empty string is returned as is and not turned into null.
		return cCombo.getText();
	}

	/**
	 * Returns the string value of the given ccombo widget as defined by the 
	 * given ccombo or returns the given default value if the ccombo's string
	 * value is null or empty. 
	 * 
	 * @param cCombo - the ccombo from which to retrieve the value. 
	 * @param defaultValue - the default string value.
	 * @return the string value of the ccombo or the default value.
	 */
	public static String getString(CCombo cCombo, String defaultValue) 
	{
		String value = cCombo.getText();
		if (value == null || value.equals("")) {
			value = defaultValue;
		}
		return value;
	}
	
	/**
	 * Sets the value of the text widget to the given value or sets 
	 * the empty string if the value is <b>null</b>.
	 * 
	 * @param text  The text field widget. 
	 * @param value  The value of the text field.
	 */
	public static void setString(Text text, String value)
	{
		// Make sure value is not null
		if (value == null)
		{
			value = "";
		}

		text.setText(value);
	}

	/**
	 * Sets the String value of the given ccombo widget from a boolean 
	 * as defined by the true or false boolean.
	 * 
	 * @param cCombo - the ccombo to be updated.
	 * @param value - the boolean value to set the ccombo's string value.
	 */
	public static void setBoolean(CCombo cCombo, Boolean value) 
	{
		// Determine if the value is not null
		if (value != null) {
			// Writes "true" or "false", matching the items added by setBooleanOptions.
			cCombo.setText(value.toString());
			
		// If the boolean is null, then clear the ccombo
		} else {
			cCombo.setText("");
		}
	}
	
	/**
	 * Returns the boolean value from the given ccombo as defined by 
	 * the string value. If the ccombo's string value is null or empty,
	 * null will be returned.
	 * 
	 * @param cCombo - the ccombo from which to retieve the boolean value.
	 * @return the boolean value as defined by the ccombo's string value or null.
	 */
	public static Boolean getBoolean(CCombo cCombo) 
	{
		String value = cCombo.getText();
		if (value != null && !value.equals("")) {
			// Any text other than "true", ignoring case, reads as false.
			return Boolean.valueOf(value);
		} else {
			return null;
		}
	}
	
	/**
	 * Adds an empty entry and the boolean string options to the given
	 * ccombo. The option matching the given boolean is added first.
	 * 
	 * @param cCombo - the ccombo to set its default values.
	 * @param value - the boolean value to indicate the first option.
	 */
	public static void setBooleanOptions(CCombo cCombo, Boolean value) 
	{
		// The empty first item lets the user choose no value, which getBoolean reads as null.
		cCombo.add("");
		
		// A null value throws here, since it is unboxed.
		if (value.booleanValue() == true) {
			cCombo.add(Boolean.TRUE.toString());
			cCombo.add(Boolean.FALSE.toString());
		} else {
			cCombo.add(Boolean.FALSE.toString());
			cCombo.add(Boolean.TRUE.toString());
		}
	}
	
	/**
	 * Retrieves all of the values from the given table.
	 * 
	 * @param table  The table from which to get the values.
	 * @return String[]  The values from the table or an empty array.
	 */
	public static String[] getTableValues(Table table)
	{
		// Reads column 0 only.
		String values[] = new String[table.getItemCount()];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = table.getItem(i).getText();
		}
		return values;
	}

	/**
	 * Sets all of the values within a specified table. All values will 
	 * reside in column 0.
	 * 
	 * @param table  The table in which the values will be located.
	 * @param values  The array containing the values to set on the table.
	 */
	public static void setTableValues(Table table, String[] values)
	{
		// Appends after any existing rows; callers must clear the table first to replace it.
		for (int i = 0; i < values.length; i++)
		{
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, values[i]);
		}
	}

	/**
	 * Retrieves all of the values of every column from the given table.
	 * 
	 * @param table  The table from which to get the values.
	 * @return String[][]  The values from the table or an empty array.
	 */
	public static String[][] getTableRows(Table table)
	{
		// With no columns every row is an empty array.
		String values[][] = new String[table.getItemCount()][table.getColumnCount()];
		for (int row = 0; row < values.length; row++)
		{
			for (int col = 0; col < values[row].length; col++) {
				values[row][col] = table.getItem(row).getText(col);
			}
		}
		return values;
	}

	/**
	 * Sets all of the values within a specified table, one row per
	 * array entry and one column per value of that row.
	 * 
	 * @param table  The table in which the values will be located.
	 * @param values  The array containing the values to set on the table.
	 */
	public static void setTableRows(Table table, String[][] values)
	{
		for (int row = 0; row < values.length; row++)
		{
			TableItem item = new TableItem(table, SWT.NONE);
			for (int col =0; col < values[row].length; col++) {
				// Rows longer than the table's column count fail when set.
				item.setText(col, values[row][col]);
			}
		}
	}
	
	/**
	 * Selects all of the buttons as defined by the names specified
	 * in the <b>options</b> array. 
	 * 
	 * @param buttons - the buttons to select/deselect.
	 * @param options - the names of each button to select.
	 */
	public static void setMultiSelection(Button[] buttons, Object[] options)
	{
		Button button = null;
		String data = null;
		Object option = null;
		boolean match = false;
		
		for (int button_index = 0; button_index < buttons.length; button_index++)
		{
			button = buttons[button_index];
			if (button != null)
			{
				// Button data must be a String or null, or the cast fails.
				data = (String)button.getData();
				if (data == null) {
					data = "";
				}
				
				match = false;
				
				for (int option_index = 0; option_index < options.length; option_index++)
				{
					option = options[option_index];
					if (option == null) {
						option = "";
					}
					
					// Matching is on button data; a null option matches a button with no data,
					// because both become "".
					if (data.equals(option)) {
						button.setSelection(true);
						match = true;
					}
				}
				
				if (match == false) {
					button.setSelection(false);
				}
			}
		}
	}
	
	/**
	 * Returns the names of each selected button as retrieved from the 
	 * data field of each button.
	 * 
	 * @param buttons  The buttons to retrieve the selection from.
	 * @return Object[]  A String array of button names.
	 */
	public static Object[] getMultiSelection(Button[] buttons)
	{
		// The result is as long as the buttons array, with null in place of each unselected
		// button, so it is not a list of selected names only.
		Object[] selection = new String[buttons.length];
		for (int i=0; i<buttons.length; i++) {
			if (buttons[i].getSelection() == true) {
				selection[i] = buttons[i].getData();
			} 
		}
		return selection;
	}

	/**
	 * Selects only one button from an array of buttons. All other 
	 * buttons are deselected if they are currently selected and are not
	 * the specified button. The method will determine which button is 
	 * selected based on the name from the <b>selection</b> object.
	 * 
	 * @param buttons - the buttons to select from.
	 * @param selection  The name of the button to select.
	 */
	public static void setSingleSelection(Button[] buttons, Object selection)
	{
		if (selection == null) {
			selection = "";
		}

		Button button = null;
		String data = null;
		
		for (int i=0; i<buttons.length; i++) 
		{
			button = buttons[i];
			if (button != null)
			{
				data = (String)buttons[i].getData();
				if (data == null) {
					data = "";
				}
				
				if (data.equals(selection)) {
					buttons[i].setSelection(true);
				} else {
					buttons[i].setSelection(false);
				}
			}
		}
	}

	/**
	 * Returns the name of the button that was selected from the given 
	 * array of buttons. The name of the button is retrieved from the button's
	 * data field. If there is no selected button, the return value is <b>null</b>.
	 * 
	 * @param buttons - the buttons from which to retrieve the selection.
	 * @return Object  The name of the button selected or null.
	 */
	public static Object getSingleSelection(Button[] buttons)
	{
		Object selection = null;
		// Returns the data of the first selected button only.
		for (int i=0; i<buttons.length; i++) {
			if (buttons[i].getSelection()) {
				return buttons[i].getData();
			}
		}
		return selection;
	}
	
	/**
	 * A null value leaves the spinner unchanged; the digit count decides between integer and
	 * decimal parsing.
	 */
	public static void setString(Spinner spinner, String value)
	{
		if (value == null) {
			return;
		}
		
		try {
			if (spinner.getDigits() == 0) {
				// A decimal string on a zero-digit spinner throws and is ignored, leaving the
				// value as it was.
				setInt(spinner, new Integer(value));
			} else {
				setFloat(spinner, new Float(value));
			}
		} catch (NumberFormatException e) {
			// Ignore values that are not numbers
		}
	}
	
	public static String getString(Spinner spinner)
	{
		return getString(spinner, null);
	}
	
	public static String getString(Spinner spinner, Number defaultValue)
	{
		Number value = null;
		
		if (spinner != null) 
		{
			if (spinner.getDigits() == 0) {
				// Both getters always return non-null, so the default is only used when the
				// spinner is null.
				value = getInt(spinner);
			} else {
				value = getFloat(spinner);
			}
		}
		
		if (value == null) {
			value = defaultValue;
		}
		
		if (value != null) {
			return value.toString();
		} else {
			return null;
		}
	}
	
	public static Integer getInt(Spinner spinner)
	{
		// The raw selection equals the value here because there are no decimal places.
		return new Integer(spinner.getSelection());
	}
	
	public static void setInt(Spinner spinner, Integer value) 
	{
		if (value != null) {
			spinner.setSelection(value.intValue());
		} else {
			spinner.setSelection(0);
		}
	}
	
	public static Float getFloat(Spinner spinner)
	{
		int s = spinner.getSelection();
		int f = spinner.getDigits(); // number of decimal places
		// Moves the decimal point left by the digit count: selection 15 with 4 digits gives
		// "15e-4", or 0.0015.
		String fs = s+"e-"+f;
		return new Float(fs);
	}
	
	public static void setFloat(Spinner spinner, Float value)
	{
		if (value == null) {
			return;
		}
	
		int f = spinner.getDigits(); // number of decimal places
		// Reverse of getFloat: 0.0015 with 4 digits gives "0.0015e4", 15.0, selection 15. intValue
		// truncates, so float rounding can land one below.
		String fs = new BigDecimal(value.toString()).toPlainString()+"e"+f;
		Float pf = new Float(fs);
		int s = pf.intValue();
		spinner.setSelection(s);
	}
	
	
	public static void main(String[] args)
	{
		// Prints the value produced by the setFloat shift for 0.0015 with 4 digits.
		Float f1 = new Float("0.0015");
		String fs = f1.toString()+"e"+4;
		Float f2 = new Float(fs);
		System.out.println(f2);
	}
	
}
