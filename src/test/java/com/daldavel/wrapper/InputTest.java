/*
 * Robolectric tests of MainActivity's text entry: the default input box, whose text goes to the
 * game, and the native text fields the game creates in numbered slots and then addresses by slot
 * through the Uic calls. Creating answers a free slot, destroying frees it for reuse, and a slot
 * without a field answers -1 or null. Each test builds the activity and then a GameLog, so the
 * calls it reads back are those made after launch.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.MainActivity;
import com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.R;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InputTest
{
	private MainActivity activity;
	private GameLog log;

	@Before
	public void launch() throws Exception
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		log = new GameLog();
	}

	@Test
	public void defaultBoxHandsTheTypedOrTheOriginalText() throws Exception
	{
		// Set before the box is shown, so it opens with this seven-character text, the cursor at
		// position 7 after it and the field focused.
		WrapperJinterface.userInputStringOrigin = "Liu Bei";
		activity.showInputControls(true);
		EditText field = activity.findViewById(R.id.userinput);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hideDefaultInputContainer).getVisibility());
		assertTrue(WrapperJinterface.IsShowInputControls);
		assertEquals("Liu Bei", field.getText().toString());
		assertEquals(7, field.getSelectionStart());
		assertTrue(field.hasFocus());

		// Enter hands the typed text and empties the field, the enter button hands the typed text,
		// while cancel and Back hand the original text whatever was typed, as the four calls in
		// order show.
		field.setText("Cao Cao");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("", field.getText().toString());
		field.setText("Sun Quan");
		activity.findViewById(R.id.enter).performClick();
		field.setText("Dong Zhuo");
		activity.findViewById(R.id.cancel).performClick();
		field.setText("Lu Bu");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("nativeDefaultUserInput Cao Cao", "nativeDefaultUserInput Sun Quan",
				"nativeDefaultUserInput Liu Bei", "nativeDefaultUserInput Liu Bei"), log.calls());

		// Hiding the box clears IsShowInputControls and gives focus back to the game's view.
		activity.showInputControls(false);
		assertEquals(View.GONE, activity.findViewById(R.id.hideDefaultInputContainer).getVisibility());
		assertFalse(WrapperJinterface.IsShowInputControls);
		assertTrue(activity.wrapperView.hasFocus());
	}

	@Test
	public void defaultBoxTakesTextOrNumbers()
	{
		EditText field = activity.findViewById(R.id.userinput);
		TextView info = activity.findViewById(R.id.InputInfoText);
		// Types 1 and 2 both give a number field with InfoTel in the info text; 0 gives
		// short-message text with InfoElse.
		activity.setEditTextInputType(1);
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		assertEquals(activity.getString(R.string.InfoTel), info.getText().toString());
		activity.setEditTextInputType(2);
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		activity.setEditTextInputType(0);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE, field.getInputType());
		assertEquals(activity.getString(R.string.InfoElse), info.getText().toString());
	}

	@Test
	public void nativeFieldsTakeFreeSlotsAndReportTypingAndFocus() throws Exception
	{
		// Creation answers the slot, here 0 then 1; the first four arguments are x, y, width and
		// height, a fifth of 1 makes the field multi-line, and the last comes back as the first
		// number of each nativeUserInput call.
		assertEquals(0, activity.UicCreateTextInput(10, 20, 100, 30, 0, 7));
		assertEquals(1, activity.UicCreateTextInput(0, 0, 50, 30, 1, 8));
		EditText field = activity.g_editText[0];
		// Each field sits in a wrapper inside InputContainer: the wrapper's left and top padding
		// place it at x and y, and the field's own layout gives its size.
		assertSame(activity.findViewById(R.id.InputContainer), field.getParent().getParent());
		assertEquals(10, ((View) field.getParent()).getPaddingLeft());
		assertEquals(20, ((View) field.getParent()).getPaddingTop());
		assertEquals(100, field.getLayoutParams().width);
		assertEquals(30, field.getLayoutParams().height);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, activity.g_editText[1].getInputType());

		// In the order the test acts, typing reports event 2, taking focus event 0 and the Done
		// action event 1, each with callback 7 and slot 0.
		field.setText("Zhuge");
		assertEquals("Zhuge", activity.UicGetTextInputProperty_TEXT(0));
		assertEquals(5, activity.UicGetTextInputProperty_TEXT_LENGTH(0));
		activity.UicSetTextInputProperty_FOCUS(0, true);
		assertEquals(1, activity.UicGetTextInputProperty_FOCUS(0));
		// Done drops the field's focus and moves it back to the game's view.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(0, activity.UicGetTextInputProperty_FOCUS(0));
		assertTrue(activity.wrapperView.hasFocus());
		assertEquals(List.of("nativeUserInput 7 0 2", "nativeUserInput 7 0 0", "nativeUserInput 7 0 1"), log.calls());

		// A slot frees only once: the second destroy answers -1, the field leaves its wrapper, one
		// child remains in InputContainer for slot 1, and the next creation reuses slot 0.
		assertEquals(0, activity.UicDestroyTextInput(0));
		assertEquals(-1, activity.UicDestroyTextInput(0));
		assertNull(field.getParent());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.InputContainer)).getChildCount());
		assertEquals(0, activity.UicCreateTextInput(0, 0, 10, 10, 0, 9));
	}

	@Test
	public void gameReadsANativeFieldRightAfterCreatingIt() throws Exception
	{
		// The game creates a field and reads it back in one GL-thread task; the main looper is
		// idled until the task ends so that work it posts to the UI thread can run, and a new
		// field's horizontal alignment reads 3.
		FutureTask<Integer> game = new FutureTask<Integer>(
				() -> activity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(activity.UicCreateTextInput(0, 0, 100, 30, 0, 7)));
		WrapperJinterface.queueEvent(game);
		while(!game.isDone())
			ShadowLooper.idleMainLooper();
		assertEquals(3, (int) game.get());
	}

	@Test
	public void nativeFieldPropertiesReadBackAsSet() throws Exception
	{
		int id = activity.UicCreateTextInput(0, 0, 100, 30, 0, 7);
		EditText field = activity.g_editText[id];
		assertEquals(0, activity.UicSetTextInputProperty_TEXT(id, "Guan Yu"));
		assertEquals("Guan Yu", field.getText().toString());
		assertEquals(7, activity.UicGetTextInputProperty_TEXT_LENGTH(id));
		activity.UicSetTextInputProperty_TEXT_COLOR(id, 0xFF112233);
		assertEquals(0xFF112233, field.getCurrentTextColor());
		assertEquals(0xFF112233, activity.UicGetTextInputProperty_TEXT_COLOR(id));
		activity.UicSetTextInputProperty_BACK_COLOR(id, 0xFF445566);
		assertEquals(0xFF445566, activity.UicGetTextInputProperty_BACK_COLOR(id));
		activity.UicSetTextInputProperty_TEXT_SIZE(id, 24);
		assertEquals(24, activity.UicGetTextInputProperty_TEXT_SIZE(id));
		// The frame is x, y, width and height: y becomes the wrapper's top padding and width the
		// field's layout width.
		activity.UicSetTextInputProperty_FRAME(id, new int[] { 5, 6, 70, 40 });
		assertArrayEquals(new int[] { 5, 6, 70, 40 }, activity.UicGetTextInputProperty_FRAME(id));
		assertEquals(6, ((View) field.getParent()).getPaddingTop());
		assertEquals(70, field.getLayoutParams().width);

		// Horizontal values 2 to 4 and vertical values 0 to 2 read back as set; an out-of-range 9
		// leaves the reads at the last pair, 4 and 2.
		int[] horizontal = { 2, 3, 4 };
		for(int align : horizontal)
		{
			activity.UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(id, align);
			activity.UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(id, align - 2);
			assertEquals(align, activity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(id));
			assertEquals(align - 2, activity.UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(id));
		}
		activity.UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(id, 9);
		activity.UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(id, 9);
		assertEquals(4, activity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(id));
		assertEquals(2, activity.UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(id));

		// Keyboard types 1, 2 and 3 give URI, e-mail and number input; index 0 of the table is
		// never checked. Types 4 and -1 answer -1 and keep type 3.
		int[] inputTypes = { 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_CLASS_NUMBER };
		for(int type = 1; type <= 3; type++)
		{
			assertEquals(0, activity.UicSetTextInputProperty_KEYBOARD_TYPE(id, type));
			assertEquals(type, activity.UicGetTextInputProperty_KEYBOARD_TYPE(id));
			assertEquals(inputTypes[type], field.getInputType());
		}
		assertEquals(-1, activity.UicSetTextInputProperty_KEYBOARD_TYPE(id, 4));
		assertEquals(-1, activity.UicSetTextInputProperty_KEYBOARD_TYPE(id, -1));
		assertEquals(3, activity.UicGetTextInputProperty_KEYBOARD_TYPE(id));

		// Secure turns keyboard type 0 into password text; clearing it leaves plain text, and
		// setting it again restores the password variation.
		int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		activity.UicSetTextInputProperty_SECURE(id, true);
		assertEquals(1, activity.UicGetTextInputProperty_SECURE(id));
		activity.UicSetTextInputProperty_KEYBOARD_TYPE(id, 0);
		assertEquals(password, field.getInputType());
		activity.UicSetTextInputProperty_SECURE(id, false);
		assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
		assertEquals(0, activity.UicGetTextInputProperty_SECURE(id));
		activity.UicSetTextInputProperty_SECURE(id, true);
		assertEquals(password, field.getInputType());
	}

	@Test
	public void slotsNotInUseAnswerMinusOne()
	{
		// Slot 31 holds no field here: every setter answers -1, the text and frame getters null,
		// and each int getter -1.
		int id = 31;
		assertEquals(-1, activity.UicDestroyTextInput(id));
		assertEquals(-1, activity.UicSetTextInputProperty_TEXT(id, "a"));
		assertEquals(-1, activity.UicSetTextInputProperty_FOCUS(id, true));
		assertEquals(-1, activity.UicSetTextInputProperty_BACK_COLOR(id, 0));
		assertEquals(-1, activity.UicSetTextInputProperty_TEXT_COLOR(id, 0));
		assertEquals(-1, activity.UicSetTextInputProperty_TEXT_SIZE(id, 1));
		assertEquals(-1, activity.UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(id, 2));
		assertEquals(-1, activity.UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(id, 2));
		assertEquals(-1, activity.UicSetTextInputProperty_FRAME(id, new int[4]));
		assertEquals(-1, activity.UicSetTextInputProperty_SECURE(id, true));
		assertEquals(-1, activity.UicSetTextInputProperty_KEYBOARD_TYPE(id, 0));
		assertNull(activity.UicGetTextInputProperty_TEXT(id));
		assertNull(activity.UicGetTextInputProperty_FRAME(id));
		int[] got = { activity.UicGetTextInputProperty_TEXT_LENGTH(id), activity.UicGetTextInputProperty_FOCUS(id),
				activity.UicGetTextInputProperty_BACK_COLOR(id), activity.UicGetTextInputProperty_TEXT_COLOR(id),
				activity.UicGetTextInputProperty_TEXT_SIZE(id), activity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(id),
				activity.UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(id), activity.UicGetTextInputProperty_SECURE(id),
				activity.UicGetTextInputProperty_KEYBOARD_TYPE(id) };
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1 }, got);
	}
}
