/*
 * Base activity whose title is layout_title_tab. After the parent onCreate has inflated it into
 * titleView, this wraps it in a TabLayoutHelper and then calls initTitle.
 */
package com.galrirex.support.ui;

import android.os.Bundle;
import android.view.View;

import com.galrirex.support.R;
import com.galrirex.support.biz.title.TabLayoutHelper;

public abstract class BaseTabTitleActivity extends BaseActivity {
    
    /** default title view ***/
    public TabLayoutHelper tabLayoutHelper;

    @Override
    public int getTitleId() {
        return R.layout.layout_title_tab;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a subclass returns another title layout, tabLayoutHelper stays null.
        if (R.layout.layout_title_tab == getTitleId()) {
        	tabLayoutHelper = new TabLayoutHelper(titleView, this);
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
