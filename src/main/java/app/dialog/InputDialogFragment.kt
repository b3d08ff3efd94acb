/*
 * Asks the user for text in a dialog. onCreateDialog reads an optional title and a single- or
 * multi-line size from the arguments, inflates the input layout, pre-fills initialText once and
 * opens the soft keyboard. OK and Cancel are reported to the host, which onAttach requires to
 * implement InputDialogListener. The host reads the entered text through getInputText.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common.util.StringUtils
import com.ralbetia.level.R

class InputDialogFragment : DialogFragment() {
    // Use this instance of the interface to deliver action events
    lateinit var mListener: InputDialogListener

    /**
     * Only valid after onCreateDialog has set inputView; it is meant for the listener callbacks,
     * which pass this fragment.
     */
    fun getInputText(): String {
        return inputView!!.text.toString()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val inflater = activity?.getLayoutInflater()
        var title: String? = ""
        // Without arguments the dialog has an empty title and a single-line field.
        var size = SIZE_SINGLE

        if (arguments != null) {
            if (arguments!!.containsKey(TITLE_KEY)) {
                title = arguments!!.getString(TITLE_KEY);
            }

            if (arguments!!.containsKey(SIZE_KEY)) {
                size = arguments!!.getInt(SIZE_KEY)
            }
        }

        val dialogView = inflater?.inflate(R.layout.simple_dialog_input, null)
        inputView = dialogView?.findViewById<View>(R.id.simple_input_text) as EditText

        // Build dialog
        val builder = AlertDialog.Builder(activity!!)
        builder.setView(dialogView)
        builder.setTitle(title)
                .setPositiveButton("OK") { _, _ -> mListener.onInputConfirmed(this) }
                .setNegativeButton(R.string.cancel) { _, _ -> mListener.onInputCancelled(this) }


        // Any size other than SIZE_MULTI keeps the layout's field settings. Multi-line mode lets
        // Enter insert new lines and shows at least five lines.
        if (size == SIZE_MULTI) {
            inputView!!.setSingleLine(false)
            inputView!!.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
            inputView!!.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT)
            inputView!!.setMinLines(5)
        }

        // initialText is cleared after use, so it is applied only to the first dialog this
        // instance builds.
        if (!StringUtils.isEmpty(initialText)) {
            inputView!!.setText(initialText)
            initialText = null
        }
        // Places the cursor after any pre-filled text.
        inputView!!.setSelection(inputView!!.getText().length)


        val alertDialog = builder.create()
        // Asks for the keyboard to show as soon as the dialog appears.
        alertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return alertDialog
    }

    // Override the Fragment.onAttach() method to obtain the InputDialogListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as InputDialogListener so we can send events to it
            mListener = context as InputDialogListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException(context.toString() + " must implement InputDialogListener")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be set before the dialog is created to take effect.
     */
    var initialText: String? = null

    private var inputView: EditText? = null

    interface InputDialogListener {
        fun onInputConfirmed(dialog: InputDialogFragment)
        fun onInputCancelled(dialog: InputDialogFragment)
    }

    companion object {
        private val SIZE_KEY = "SIZE"
        private val TITLE_KEY = "TITLE"

        val SIZE_SINGLE = 0
        val SIZE_MULTI = 1
    }
}
