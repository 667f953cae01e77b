/*
 * Base activity with the default layout_title header. After the parent onCreate has inflated it,
 * this wraps titleView in a TitleHelper and then calls initTitle.
 */
package com.galrirex.support.ui;

import android.os.Bundle;
import android.view.View;

import com.galrirex.support.R;
import com.galrirex.support.biz.title.TitleHelper;

public abstract class BaseTitleActivity extends BaseActivity {
    
    /** default title view ***/
    public TitleHelper titleHelper;

    @Override
    public int getTitleId() {
        return R.layout.layout_title;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a subclass returns another title layout, titleHelper stays null.
        if (R.layout.layout_title == getTitleId()) {
            titleHelper = new TitleHelper(titleView, this);
        }
        initTitle();
    }
    public abstract void initTitle();
    
    public abstract void initData();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only Left_back is handled here, and it finishes the activity; other ids need an
        // override.
        if (R.id.Left_back == id) {
            finish();
        }
    }
}
