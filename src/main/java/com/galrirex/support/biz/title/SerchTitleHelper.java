/*
 * Wraps a search title bar. The constructor looks up its autocomplete text field once, and the
 * listener constructor also wires the click listener to the back view. The text field reference
 * can be read or replaced later; replacing it does not change the layout.
 */
package com.galrirex.support.biz.title;

import android.view.View;

import com.galrirex.support.R;
import com.galrirex.support.text.ClearableAutoCompeleteText;

public class SerchTitleHelper {

    private View titleLayout;

    //设备显示的View
    private ClearableAutoCompeleteText editText;

    private View.OnClickListener onClickListener;

    public SerchTitleHelper(View titleLayout) {
        this.titleLayout = titleLayout;
        if (this.titleLayout != null){
            editText = (ClearableAutoCompeleteText) this.titleLayout.findViewById(R.id.edit_text);
        }
    }

    /**
     * Runs the one-argument constructor first. titleLayout must be non-null here, because
     * setClickEvent looks up Left_back in it.
     */
    public SerchTitleHelper(View titleLayout,View.OnClickListener onClickListener) {
        this(titleLayout);
        this.onClickListener = onClickListener;
        setClickEvent();
    }

    private void setClickEvent(){
        titleLayout.findViewById(R.id.Left_back).setOnClickListener(onClickListener);
    }

    public ClearableAutoCompeleteText getEditText() {
        return editText;
    }

    public void setEditText(ClearableAutoCompeleteText editText) {
        this.editText = editText;
    }
}
