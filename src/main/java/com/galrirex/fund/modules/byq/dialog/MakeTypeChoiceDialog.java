/*
 * Bottom-anchored chooser with three tappable views: article, picture and close. Any of them
 * dismisses the dialog and then hands the clicked view to the optional listener set through the
 * chainable setListener, so the caller picks the next step from the view's id.
 */
package com.galrirex.fund.modules.byq.dialog;

import android.view.View;

import lib.fund.base.dialog.OnDialogClickListener;

import com.galrirex.fund.R;
import com.galrirex.fund.dialog.BaseDialog;

public class MakeTypeChoiceDialog extends BaseDialog implements View.OnClickListener {

    public OnDialogClickListener listener;

    public MakeTypeChoiceDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_choice_layout;
    }

    @Override
    public void bindContent(ViewHolder holder, BaseDialog baseDialog) {
        holder.setOnClickListener(R.id.iv_jump_to_article, this);
        holder.setOnClickListener(R.id.iv_jump_to_send_picture, this);
        holder.setOnClickListener(R.id.iv_close, this);
        setShowBottom(true);
    }

    @Override
    public void onClick(View v) {
        // Close goes through the same path, so the listener is also notified for it and has to
        // ignore that id if it needs no action.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v);
        }
    }
}
