/*
 * Bottom-anchored share sheet whose attention button shows one of two icon-and-label states,
 * chosen by a boolean. The flag travels through fragment arguments: newInstance stores it under
 * "isFocus", onCreate reads it back into the field, and bindContent then picks the drawable and
 * text from it. Every tap dismisses the sheet and forwards the tapped view to the optional
 * listener.
 */
package com.galrirex.fund.modules.byq.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import lib.fund.base.dialog.OnDialogClickListener;

import com.galrirex.fund.R;
import com.galrirex.fund.dialog.BaseDialog;

public class ShareWithAttentionDialog extends BaseDialog implements View.OnClickListener {

    public OnDialogClickListener listener;
    /**
     * Set only from the arguments in onCreate, so instances need to come from newInstance, which
     * is the one place that supplies those arguments.
     */
    public boolean isFocus;

    public static ShareWithAttentionDialog newInstance(boolean isFocus) {
        Bundle args = new Bundle();
        args.putBoolean("isFocus", isFocus);
        ShareWithAttentionDialog dialog = new ShareWithAttentionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public ShareWithAttentionDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_with_attention_layout;
    }

    @Override
    public void bindContent(ViewHolder holder, BaseDialog baseDialog) {
        holder.setOnClickListener(R.id.iv_share_to_wechat_friend, this);
        holder.setOnClickListener(R.id.iv_share_to_wechat, this);
        holder.setOnClickListener(R.id.iv_copy_link, this);
        holder.setOnClickListener(R.id.iv_add_attention, this);
        holder.setOnClickListener(R.id.btn_cancel, this);
        ImageView addAttentionImage = (ImageView) holder.getView(R.id.iv_add_attention);
        String text = "";
        // False shows the add icon with "加关注"; true shows the cancel icon with "取消关注". The label
        // and the icon change together, so the button always describes the action a tap would
        // take.
        if (!isFocus) {
            addAttentionImage.setImageResource(R.drawable.icon_add_attention);
            text = "加关注";
        } else {
            addAttentionImage.setImageResource(R.drawable.ic_cancel_attention);
            text = "取消关注";
        }
        holder.setText(R.id.tv_add_attention, text);
        setShowBottom(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the flag from the arguments rather than taking it in a constructor lets it
        // survive when the system recreates the fragment, because the arguments bundle is restored
        // with it.
        isFocus = getArguments().getBoolean("isFocus");
    }
}
