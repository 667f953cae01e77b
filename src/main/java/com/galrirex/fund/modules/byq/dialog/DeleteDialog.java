/*
 * Bottom-anchored confirmation dialog with a delete view and a cancel view. Either click dismisses
 * the dialog and then passes the clicked view to the optional listener, which tells the two
 * choices apart by the view's id.
 */
package com.galrirex.fund.modules.byq.dialog;

import android.view.View;

import lib.fund.base.dialog.OnDialogClickListener;

import com.galrirex.fund.R;
import com.galrirex.fund.dialog.BaseDialog;

public class DeleteDialog extends BaseDialog implements View.OnClickListener {

    public OnDialogClickListener listener;

    public DeleteDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_comment_layout;
    }

    @Override
    public void bindContent(ViewHolder holder, BaseDialog baseDialog) {
        holder.setOnClickListener(R.id.tv_delete, this);
        holder.setOnClickListener(R.id.tv_cancel, this);
        setShowBottom(true);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the listener always runs after the dialog has closed, for cancel
        // as well as delete.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v);
        }
    }
}
