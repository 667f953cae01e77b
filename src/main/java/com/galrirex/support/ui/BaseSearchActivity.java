/*
 * Base activity whose title is layout_title_search. After the parent onCreate has inflated it into
 * titleView, this wraps it in a SerchTitleHelper and then calls initTitle.
 */
package com.galrirex.support.ui;

import android.os.Bundle;
import android.view.View;

import com.galrirex.support.R;
import com.galrirex.support.biz.title.SerchTitleHelper;

public abstract class BaseSearchActivity extends BaseActivity {
    
    /** default title view ***/
    public SerchTitleHelper searchHelper;

    @Override
    public int getTitleId() {
        return R.layout.layout_title_search;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a subclass returns another title layout, searchHelper stays null.
        if (R.layout.layout_title_search == getTitleId()) {
            searchHelper = new SerchTitleHelper(titleView, this);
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
