/*
 * Shows the input dialog fragment on a started main activity and works its alert dialog. The text
 * typed and the button pressed must reach the host, which echoes them as toasts. The title, size
 * and initial text given as arguments must shape the field. The show helper idles the main looper
 * after showing, because the dialog exists only once the fragment transaction has run.
 */
package app.dialog;

import static com.ralbetia.level.LevelHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;
import com.ralbetia.level.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputDialogFragmentTest {

    @Test
    public void okHandsTheTextToTheHostAndCancelTellsIt() {
        MainActivity host = LevelHost.start().get();
        AlertDialog dialog = show(host, null);
        // the alert's layout is the dialog's only content: no second layout from onCreateView
        assertNull(host.getSupportFragmentManager().findFragmentByTag("input").getView());
        EditText input = dialog.findViewById(R.id.simple_input_text);
        input.setText("3.5 m");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("3.5 m", ShadowToast.getTextOfLatestToast());

        // Negative is pressed on a freshly shown dialog, because pressing OK dismissed the first
        // one.
        show(host, null).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Negative!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleSizeAndInitialTextAreHonoured() {
        Bundle arguments = new Bundle();
        arguments.putString("TITLE", "Note");
        arguments.putInt("SIZE", InputDialogFragment.Companion.getSIZE_MULTI());
        AlertDialog dialog = show(LevelHost.start().get(), arguments);
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Note", title.getText().toString());
        EditText input = dialog.findViewById(R.id.simple_input_text);
        assertEquals("first line", input.getText().toString());
        // A selection start of 10, the length of "first line", means the cursor was placed after
        // the initial text.
        assertEquals("first line".length(), input.getSelectionStart());
        assertTrue((input.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
        // SIZE_MULTI asks for a multi-line field at least five lines high.
        assertEquals(5, input.getMinLines());
    }

    private static AlertDialog show(MainActivity host, Bundle arguments) {
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.setArguments(arguments);
        // Initial text is set only when arguments are given, so the first test starts with an
        // empty field.
        fragment.setInitialText(arguments == null ? null : "first line");
        fragment.show(host.getSupportFragmentManager(), "input");
        idle();
        return (AlertDialog) fragment.getDialog();
    }
}
