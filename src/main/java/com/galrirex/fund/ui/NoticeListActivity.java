/*
 * Lists the user's notices and lets them open, delete or clear them. The list comes from one
 * server request for at most 50 notices, fills the adapter, and switches between the list and an
 * empty-state tip. Each row gets a shared touch listener: a leftward swipe reveals that row's
 * delete button, and a short release counts as a tap that routes by subtype to a detail screen.
 * Deleting goes through a confirmation dialog before deleteMsg, where id -1 means clear
 * everything. IDs of tapped notices are collected in readedlist, saved to SharedPreferences on
 * pause and reloaded on create and resume.
 */
package com.galrirex.fund.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.galrirex.fund.AppStack;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.NoticeAdapter;
import com.galrirex.fund.data.MessageDeleteRequest;
import com.galrirex.fund.data.MessageListRequest;
import com.galrirex.fund.data.MessageListResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.Notice;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private PinnedSectionListView listview;

    private NoticeAdapter adapter;

    /**
     * Delete button currently revealed by a swipe, or null when none is shown; onClick parses its
     * tag as the message id to delete.
     */
    private Button mShowingBtn;

    /**
     * IDs added in itemClickEvent without a duplicate check, so opening the same notice twice
     * stores its id twice.
     */
    public ArrayList<Integer> readedlist = new ArrayList<Integer>();

    /**
     * noNewsTips is the empty-state panel, loading the progress indicator, and clearMsg the
     * clear-all button, which is made visible only once a non-empty list arrives.
     */
    private View noNewsTips, loading, clearMsg;

    private TextView txtTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notice_list_activity);

        // mTouchListener is a field initializer, so it is already set when the adapter receives it
        // here, and the adapter exists before initView attaches it to the list.
        adapter = new NoticeAdapter(this, mTouchListener);
        initView();

        loadArray();
    }

    /**
     * 将已读消息ID保存
     */
    private void saveArray() {
        // Layout of the "readList" file: "isRead" holds the count and "isRead_0" to "isRead_(n-1)"
        // hold the IDs as strings. For example, [12, 40] is saved as isRead=2, isRead_0="12",
        // isRead_1="40". Keys past the count from an earlier, longer save stay in the file, but
        // loadArray reads only up to the count.
        SharedPreferences sp = getSharedPreferences("readList", MODE_PRIVATE);
        SharedPreferences.Editor mEdit = sp.edit();
        mEdit.putInt("isRead", readedlist.size());

        for (int i = 0; i < readedlist.size(); i++) {
            mEdit.remove("isRead_" + i);
            mEdit.putString("isRead_" + i, "" + String.valueOf(readedlist.get(i)));
        }
        // commit writes synchronously, so the IDs are on disk before onPause returns.
        mEdit.commit();
    }

    /**
     * 加载已读消息ID
     */
    private void loadArray() {
        SharedPreferences msp = getSharedPreferences("readList", MODE_PRIVATE);
        // Clearing first keeps the repeated calls from onCreate and onResume from appending the
        // saved IDs twice.
        readedlist.clear();
        int size = msp.getInt("isRead", 0);
        for (int i = 0; i < size; i++) {
            readedlist.add(Integer.valueOf(msp.getString("isRead_" + i, null)));
        }
    }

    private void initView() {
        noNewsTips = findViewById(R.id.no_news_tips);
        txtTips = (TextView) findViewById(R.id.no_data_tips);
        loading = findViewById(R.id.loading_pb);

        findViewById(R.id.back).setOnClickListener(this);
        clearMsg = findViewById(R.id.clear_msg);
        clearMsg.setOnClickListener(this);
        listview = (PinnedSectionListView) findViewById(R.id.lv_notice);
        // Turns off the shadow drawn under the pinned section header.
        listview.setShadowVisible(false);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);

        // The request starts only after the adapter is attached, so the response always has a list
        // to fill.
        loadData();
    }

    private void loadData() {
        MessageListRequest req = new MessageListRequest();
        // Starting at minid 0 with pagesize 50 fetches only the first page; this class never
        // requests later pages.
        req.setMinid(0);
        req.setPagesize(50);
        new NetworkTask(this, req, new MessageListResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    // 加载成功
                    MessageListResponse resp = (MessageListResponse) result;
                    List<Notice> list = resp.getNoticeList();
                    // On an empty result the tip shows and the spinner hides. On a non-empty
                    // result the tip hides and clear-all appears. The list goes to the adapter in
                    // both cases.
                    if (list == null || list.size() == 0) {
                        noNewsTips.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        txtTips.setText("暂无消息");
                    } else {
                        noNewsTips.setVisibility(View.GONE);
                        clearMsg.setVisibility(View.VISIBLE);
                    }
                    adapter.addData(list);
                }
                // This check is separate from isSucc, so a status ending in "002" shows the empty
                // state even when the response is not a success.
                if (result.getStatus().endsWith("002")) {
                    noNewsTips.setVisibility(View.VISIBLE);
                    txtTips.setText("暂无消息");
                    loading.setVisibility(View.GONE);
                }
            }

        }).execute();
    }

    /**
     * id -1 clears every message, as sent by the clear-all button; any other value deletes that
     * single message. Nothing changes if the request fails.
     */
    private void deleteMsg(final int id) {
        MessageDeleteRequest req = new MessageDeleteRequest();
        req.setMsgid(id);
        new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    // 加载成功
                    adapter.clear();
                    if (id == -1) {
                        noNewsTips.setVisibility(View.VISIBLE);
                        txtTips.setText("暂无消息");
                        loading.setVisibility(View.GONE);
                        clearMsg.setVisibility(View.GONE);
                        showCustomToast("清除成功！");
                    } else {
                        loadData();
                    }
                }
            }

        }).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            if (AppStack.getSize() > 1) {
                finish();
            } else {

                finish();
            }
            break;
        case R.id.clear_msg:
            // -1 asks for confirmation to clear the whole list.
            showDialog2(-1);
            break;
        case R.id.btn_del:
            // A failure to read or parse the tag is printed, and the revealed button is then
            // hidden.
            try {
                showDialog2(Integer.parseInt(mShowingBtn.getTag().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideBtn();
            break;
        }
    }

    /**
     * Shows a full-screen, centred confirmation dialog whose text depends on whether id is -1.
     * Confirm passes id to deleteMsg, while cancel only dismisses.
     */
    protected void showDialog2(final int id) {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.config_cancel_dialog);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The close button is hidden but still gets the listener below.
        dialog.findViewById(R.id.close).setVisibility(View.GONE);
        TextView tipView = (TextView) dialog.findViewById(R.id.tip);

        if (id == -1) {
            tipView.setText("确认清空消息列表？");
        } else {
            tipView.setText("确认删除消息？");
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setGravity(Gravity.CENTER);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first for any button, before the id decides what to do.
                dialog.dismiss();
                switch (v.getId()) {
                case R.id.config:
                    deleteMsg(id);
                    break;
                case R.id.cancel:
                    break;
                }
            }
        };
        dialog.findViewById(R.id.config).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.cancel).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.close).setOnClickListener(onClickListener);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Only type 0 notices open anything. Subtypes 1000 and 1014 parse objectid into an int
        // "messageid", and every other subtype sends id and subtype to NoticeDetailActivity.
        Notice notice = adapter.getItem(position);
        int type = notice.getType();
        if (type == 0) {

            Intent intent = new Intent();
            if (1000 == notice.getSubtype()) {
                intent.setClass(this, NoticeFundDetailActivity.class);
                intent.putExtra("messageid", Integer.valueOf(notice.getObjectid()));
                startActivity(intent);
            } else if (1002 == notice.getSubtype()) {
                intent.setClass(this, NoticeDetailActivity.class);
                intent.putExtra("id", notice.getId());
                intent.putExtra("subtype", notice.getSubtype());
                startActivity(intent);
            } else if (1014 == notice.getSubtype()) {
                intent.setClass(this, NoticeGuessDetailActivity.class);
                intent.putExtra("messageid", Integer.valueOf(notice.getObjectid()));
                startActivity(intent);
            } else {
                intent.setClass(this, NoticeDetailActivity.class);
                intent.putExtra("id", notice.getId());
                intent.putExtra("subtype", notice.getSubtype());
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
        Notice notice = adapter.getItem(position);
        int type = notice.getType();
        if (type == 0) {
            int id = notice.getId();
            showDialog2(id);
        }
        return false;
    }

    /**
     * Records the id as read before the type check, so notices of any type are marked. Routing
     * matches onItemClick, plus subtype 1001, which opens the chat screen with the notice's
     * fundid.
     */
    private void itemClickEvent(int position) {
        Intent intent;
        Notice notice = adapter.getItem(position);
        int type = notice.getType();
        readedlist.add(notice.getId());
        if (type == 0) {

            intent = new Intent();
            if (1000 == notice.getSubtype()) {
                intent.setClass(this, NoticeFundDetailActivity.class);
                intent.putExtra("messageid", Integer.valueOf(notice.getObjectid()));
                startActivity(intent);
            } else if (1002 == notice.getSubtype()) {
                intent.setClass(this, NoticeDetailActivity.class);
                intent.putExtra("id", notice.getId());
                intent.putExtra("subtype", notice.getSubtype());
                startActivity(intent);
            } else if (1001 == notice.getSubtype()) {
                intent.setClass(this, ChatOnlineActivity2.class);
                intent.putExtra("fundid", notice.getFundid());
                startActivity(intent);
            } else if (1014 == notice.getSubtype()) {
                intent.setClass(this, NoticeGuessDetailActivity.class);
                intent.putExtra("messageid", Integer.valueOf(notice.getObjectid()));
                startActivity(intent);
            } else {
                intent.setClass(this, NoticeDetailActivity.class);
                intent.putExtra("id", notice.getId());
                intent.putExtra("subtype", notice.getSubtype());
                startActivity(intent);
            }
        }
    }

    private void showBtn(Button btn) {
        // The button starts one of its own widths to the right and slides into place over 300 ms.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(300);
        btn.startAnimation(anim);
        btn.setVisibility(View.VISIBLE);
        // Tapping the button reaches this activity's onClick, in the btn_del case.
        btn.setOnClickListener(this);
        mShowingBtn = btn;

    }

    /**
     * One listener instance serves every row, so mDownX and isShow are shared across rows.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        private float mDownX = 0;

        private int mSwipeSlop = -1;

        private boolean isShow = false;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {

            // The touch slop is read once on the first touch and then cached.
            if (mSwipeSlop < 0) {
                mSwipeSlop = ViewConfiguration.get(NoticeListActivity.this).getScaledTouchSlop();
            }
            Button btn = (Button) v.findViewById(R.id.btn_del);
            // The row's tag holds its adapter position, which itemClickEvent uses on a tap.
            final int position = Integer.parseInt(v.getTag().toString());
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Any new press, on any row, first hides a button that is already revealed.
                if (mShowingBtn != null) {
                    hideBtn();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The button is revealed once per gesture when the finger moves left by more than
                // the slop. For example, with slop 16, a press at x=300 and a move to x=280 gives
                // 20 > 16.
                if (mDownX - ev.getX() > mSwipeSlop && !isShow) {
                    isShow = true;
                    showBtn(btn);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release less than the slop to the left with no button shown counts as a tap
                // (press at 300, release at 295 gives 5 < 16). After a reveal, isShow stays true
                // until a release with no button showing, so the next press, which hides the
                // button, and its release reset it without opening the notice.
                if (mDownX - ev.getX() < mSwipeSlop && !isShow) {
                    itemClickEvent(position);
                    return false;
                } else if (mShowingBtn == null) {
                    isShow = false;
                }
                break;
            }
            // Returning true keeps the row receiving the move and up events of the gesture.
            return true;
        }
    };

    /**
     * Requires a revealed button. Clearing the field lets the next press skip hiding.
     */
    private void hideBtn() {
        mShowingBtn.setVisibility(View.GONE);
        mShowingBtn = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        System.out.println("");
        // Back is handled on key release by finishing the activity. Other keys fall through to the
        // default handling.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (AppStack.getSize() > 1) {
                finish();
            } else {

                finish();
            }
        } else
            b = super.onKeyDown(keyCode, event);
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading after a detail screen returns picks up the IDs that onPause saved, and the
        // rows are then redrawn.
        loadArray();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tapping a notice adds its id and starts another screen, which triggers this save before
        // onResume reloads the list.
        saveArray();
    }
}
