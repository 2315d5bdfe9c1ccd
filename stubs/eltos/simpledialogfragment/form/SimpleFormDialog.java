/*
 * Builds an AlertDialog holding one text field, where the library uses a DialogFragment. The OK
 * button is rebound after show, so an invalid entry keeps the dialog open and sets the hint as the
 * error. OK and Cancel pass the tag, button and extras to the activity's onResult only when the
 * activity implements the listener.
 */
package eltos.simpledialogfragment.form;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import eltos.simpledialogfragment.SimpleDialog;

/**
 * Part of a small replacement for the form-dialog library: a dialog with a title, a message and
 * one input field, whose result goes to the showing activity's onResult.
 */
public class SimpleFormDialog {

    private String title;
    private String message;
    private Input field;

    public static SimpleFormDialog build() {
        return new SimpleFormDialog();
    }

    public SimpleFormDialog title(String title) {
        this.title = title;
        return this;
    }

    public SimpleFormDialog msg(String message) {
        this.message = message;
        return this;
    }

    public SimpleFormDialog fields(Input field) {
        this.field = field;
        return this;
    }

    /** Shows the dialog on the activity under the tag. */
    public void show(final FragmentActivity activity, final String tag) {
        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint(field.hint);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        deliver(activity, tag, SimpleDialog.OnDialogResultListener.BUTTON_NEGATIVE, new Bundle());
                    }
                })
                .show();
        // Set after show so that a field that is not valid keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (!field.isValid(text)) {
                    input.setError(field.hint);
                    return;
                }
                dialog.dismiss();
                Bundle extras = new Bundle();
                extras.putString(field.key, text);
                deliver(activity, tag, SimpleDialog.OnDialogResultListener.BUTTON_POSITIVE, extras);
            }
        });
    }

    private static void deliver(FragmentActivity activity, String tag, int which, Bundle extras) {
        if (activity instanceof SimpleDialog.OnDialogResultListener) {
            ((SimpleDialog.OnDialogResultListener) activity).onResult(tag, which, extras);
        }
    }
}
