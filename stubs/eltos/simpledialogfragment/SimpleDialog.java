package eltos.simpledialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Part of a small replacement for the form-dialog library: the result callback that the activity
 * showing a dialog implements.
 */
public class SimpleDialog {

    public interface OnDialogResultListener {
        int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;
        int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;

        boolean onResult(String dialogTag, int which, Bundle extras);
    }
}
