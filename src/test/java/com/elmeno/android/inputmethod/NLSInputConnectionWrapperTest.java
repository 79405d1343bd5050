/*
 * Checks that NLSInputConnectionWrapper passes edits and reads through to the InputConnection it
 * wraps, and that one built without a connection answers with null or false instead of failing.
 */
package com.elmeno.android.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NLSInputConnectionWrapperTest {

    @Test
    public void forwardsEditsToTheEditTextAndAnswersNullWithoutConnection() throws Exception {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        NLSInputConnectionWrapper wrapper =
                new NLSInputConnectionWrapper(editText.onCreateInputConnection(new EditorInfo()));

        assertTrue(wrapper.commitText("4006381333931", 1));
        assertEquals("4006381333931", editText.getText().toString());
        // After the 13 committed characters the cursor is at the end, so the six characters before
        // it are "333931".
        assertEquals("333931", wrapper.getTextBeforeCursor(6, 0).toString());

        // The no-argument constructor leaves nothing to forward to, so every call below gets the
        // fallback answer.
        NLSInputConnectionWrapper empty = new NLSInputConnectionWrapper();
        assertNull(empty.getTextBeforeCursor(6, 0));
        assertFalse(empty.commitText("x", 1));
        assertFalse(empty.isConnectionAlive());
    }
}
