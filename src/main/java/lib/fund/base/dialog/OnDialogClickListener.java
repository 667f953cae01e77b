/*
 * Callback told the dialog and the view inside it that was clicked.
 */
package lib.fund.base.dialog;

import android.view.View;

import com.galrirex.fund.dialog.BaseDialog;

/**
 * Told which view of a dialog was clicked.
 */
public interface OnDialogClickListener {

    void onClick(BaseDialog dialog, View view);
}
