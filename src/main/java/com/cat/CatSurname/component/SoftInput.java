package com.cat.CatSurname.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * The Android text input behind BaseEdittext: a dialog with one text field. OK hands the text to
 * the listener; cancel or back leaves it unchanged.
 */
public class SoftInput
{
	public interface OnSoftInputListener
	{
		void onTextChanged(String newContent);
	}

	/**
	 * Must run on the UI thread. isNumber and isDigits give a digits-only field with the number
	 * keypad; isPassword masks the text; maxLength caps it.
	 */
	public static void showSoftInput(Activity activity, String hint, String currentText, boolean isNumber,
			boolean isPassword, boolean isDigits, int maxLength, final OnSoftInputListener listener)
	{
		final EditText edit = new EditText(activity);
		int type;
		if (isNumber || isDigits)
		{
			type = InputType.TYPE_CLASS_NUMBER | (isPassword ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0);
		}
		else
		{
			type = InputType.TYPE_CLASS_TEXT | (isPassword ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0);
		}
		edit.setInputType(type);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		edit.setHint(hint);
		edit.setText(currentText);
		edit.setSelection(edit.getText().length());

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setView(edit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int which)
					{
						listener.onTextChanged(edit.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.show();
	}
}
