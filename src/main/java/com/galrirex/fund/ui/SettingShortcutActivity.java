/*
 * Shows the user's shortcuts in a drag-and-drop list. onCreate attaches a SettingShortcutAdapter
 * to the DragNDropListView, then initShortcut fills it from the xUtils database with the entries
 * whose orderid is below 7, sorted by orderid. The back button finishes the screen.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.SettingShortcutAdapter;
import com.galrirex.fund.domain.Shortcut;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.DragNDropListView;

import java.util.List;

/**
 *@描述: 设置快捷键页面
 */
public class SettingShortcutActivity  extends BaseActivity implements View.OnClickListener{
    private DragNDropListView listview;
    private SettingShortcutAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_shortcut_layout);
        findViewById(R.id.back).setOnClickListener(this);
        listview=(DragNDropListView) findViewById(R.id.listview);
        adapter= new SettingShortcutAdapter(this);
        listview.setDragNDropAdapter(adapter);
        initShortcut();
    }

    /**
     * 从数据库读取 orderid 小于 7 的快捷键并按 orderid 排序填入列表
     */
    private void initShortcut() {
        DbUtils db;
        try {
            db = DbUtils.create(this);
            List<Shortcut> list=db.findAll(Selector.from(Shortcut.class).where("orderid","<",7).orderBy("orderid"));
            // Existing items are cleared first so that calling this again does not add duplicate
            // rows.
            if(adapter.getCount()>0) {
                adapter.clear();
            }
            for (Shortcut shortcut : Util.emptyIfNull(list)) {
                adapter.add(shortcut);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
