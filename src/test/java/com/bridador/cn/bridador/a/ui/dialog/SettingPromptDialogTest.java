/*
 * Checks the digit prompt that guards settings. The test reads the two asked digits back from the
 * prompt text, taps keypad buttons, and counts how often the unlock callback runs. A wrong order
 * must leave the dialog open and ask for a new pair. A repeated first digit must count once, and
 * the right pair in order must unlock once and dismiss the dialog.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bridador.cn.bridador.a.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingPromptDialogTest {

    /**
     * Keypad buttons for the digits 1 to 9; digit d is at index d - 1.
     */
    private static final int[] KEYS = {R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4,
            R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9};

    /** The two digits the dialog asks for, read back from its prompt. */
    private static int[] asked(SettingPromptDialog dialog) {
        String text = ((TextView) dialog.findViewById(R.id.tv_key_words)).getText().toString();
        String digits = "一二三四五六七八九";
        // The digits sit at characters 0 and 2 of the prompt, and indexOf gives 0 to 8; '三' gives
        // 2 + 1 = 3, and a character not in the list gives -1 + 1 = 0, which the asserts reject.
        return new int[]{digits.indexOf(text.charAt(0)) + 1, digits.indexOf(text.charAt(2)) + 1};
    }

    private static void tap(SettingPromptDialog dialog, int digit) {
        dialog.findViewById(KEYS[digit - 1]).performClick();
    }

    @Test
    public void unlocksOnlyAfterTheAskedDigitsInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array, so that the lambda can change the count.
        final int[] unlocked = {0};
        SettingPromptDialog dialog = new SettingPromptDialog(activity, () -> unlocked[0]++);
        dialog.show();

        int[] answer = asked(dialog);
        assertTrue(answer[0] >= 1 && answer[1] >= 1 && answer[0] != answer[1]);
        // The right digits in the wrong order fail, and a new pair is asked for.
        tap(dialog, answer[1]);
        tap(dialog, answer[0]);
        assertEquals(0, unlocked[0]);
        assertTrue(dialog.isShowing());

        // Read again because the failed try asked for a new pair.
        answer = asked(dialog);
        assertTrue(answer[0] >= 1 && answer[1] >= 1 && answer[0] != answer[1]);
        // Tapping the first digit twice counts once.
        tap(dialog, answer[0]);
        tap(dialog, answer[0]);
        assertEquals(0, unlocked[0]);
        tap(dialog, answer[1]);
        assertEquals(1, unlocked[0]);
        assertFalse(dialog.isShowing());
    }
}
