/*
 * Drives the nickname dialog under Robolectric. show() builds a bare activity, asks SoftInput to
 * open its dialog with hint "name", text "cat" and an 8-character cap, and takes the dialog
 * Robolectric saw last. click() presses a button and then idles the main looper so that posted
 * callbacks run before the assertions. The listener writes each answer into a one-slot array, so a
 * null slot means no answer came.
 */
package com.cat.CatSurname.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The nickname input: a dialog that shows the current text and hint, caps the length and answers on OK. */
@RunWith(RobolectricTestRunner.class)
public class SoftInputTest
{
	/**
	 * Stays null until the listener is given text, so it tells whether an answer arrived.
	 */
	private final String[] answer = new String[1];

	private final SoftInput.OnSoftInputListener listener = new SoftInput.OnSoftInputListener()
	{
		@Override
		public void onTextChanged(String newContent)
		{
			answer[0] = newContent;
		}
	};

	private AlertDialog show()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SoftInput.showSoftInput(activity, "name", "cat", false, false, false, 8, listener);
		// Returns the newest dialog, so a second show() hands back the second dialog and not the
		// first.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Without idling, a callback posted to the main looper would not yet have run when answer
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okGivesTheTextCappedAtTheLimitAndCancelGivesNothing()
	{
		AlertDialog dialog = show();
		EditText edit = (EditText) shadowOf(dialog).getView();
		assertEquals("cat", edit.getText().toString());
		assertEquals("name", edit.getHint().toString());

		edit.setText("kitten");
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(answer[0]);

		dialog = show();
		edit = (EditText) shadowOf(dialog).getView();
		// This text is 11 characters long; with the cap of 8, OK yields "abcdefgh".
		edit.setText("abcdefghijk");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("abcdefgh", answer[0]);
	}
}
