/*
 * Builds a RecyclerView medal list with three kinds of rows: a header that shows the user's level
 * and a strip of medal images, content rows with one MedalData each, and a bottom row that reports
 * clicks to a listener. The host passes in JSON objects through setJson01, setJson02 and setJson03
 * and a mode value through setId. onBindViewHolder reads these fields on every bind, so they must
 * be set before the rows that use them are bound or refreshed. Content rows either show level
 * details only (id nonzero) or show an action button whose click target depends on the medal id.
 * Many click handlers cast the context to MyMedalActivity, so the adapter must be built with that
 * activity.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.MedalData;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.GoToInteract;
import com.galrirex.fund.interfaces.GoToSelfStock;
import com.galrirex.fund.ui.activity.myperson.BindPhoneActivity_;
import com.galrirex.fund.ui.activity.myperson.ClassDescriptionActivity_;
import com.galrirex.fund.ui.activity.myperson.FeedBackListActivity_;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity;
import com.galrirex.fund.ui.activity.myperson.SettingActivity_;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header, content and bottom holders come from the three onCreate overrides here, and the base
 * class decides which position gets which kind.
 */
public class MyMedalAdapter extends BaseRecyclerMultipleItemAdapter<MedalData> {

    /**
     * Header source: its "level" and "imgarr" entries fill the header row, and while it is null
     * the header is left as it was last bound.
     */
    private JSONObject json01;

    /**
     * Content-row level source, read for "level" and "levelname" on each content bind.
     */
    private JSONObject json02;

    /**
     * Has the same keys as json02 and is read after it, so when both are set its values are the
     * ones shown.
     */
    private JSONObject json03;

    /**
     * Used to inflate rows and start activities. Click handlers cast it to MyMedalActivity, so
     * anything else throws ClassCastException on the first such click.
     */
    private Context context;

    /**
     * Completion state of the content row bound most recently: 0 shows the "go get" button and 1
     * shows "obtained".
     */
    int state;

    /**
     * Level parsed from json01 for the header label.
     */
    int leve;

    /**
     * Level taken from json02 or json03 and shown at position 0 when id is nonzero. If parsing
     * fails, it keeps its earlier value.
     */
    int leve2;

    /**
     * Zero selects action-button mode for content rows, and any other value selects level-only
     * mode with the buttons hidden.
     */
    int id;

    String imgarr;

    /**
     * Level name from json02 or json03, shown in square brackets beside the level.
     */
    String levelname;
    /**
     * Receives bottom-row clicks and may stay null, in which case those clicks do nothing.
     */
    public NotificationLister notificationLister;

    public void setNotificationLister(NotificationLister notificationLister) {
        this.notificationLister = notificationLister;
    }

    public MyMedalAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public MyHeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_headmedal, parent, false);
        return new MyHeaderViewHolder(view);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only adapter position 0 is redrawn, which is where the header is expected to sit, and other
     * rows keep their current binding.
     */
    public void setJson01(JSONObject json01) {
        this.json01 = json01;
        //刷新当前 item 位置
        notifyItemChanged(0);
    }

    /**
     * Does not notify the adapter, so the new level appears only when content rows are next bound,
     * for example after scrolling or a full data-set refresh.
     */
    public void setJson02(JSONObject json02) {

        this.json02 = json02;
    }

    /**
     * Like setJson02, this does not notify. Because json03 is read after json02 in each bind, its
     * values take over when both are set.
     */
    public void setJson03(JSONObject json03) {
        this.json03 = json03;

    }

    @Override
    public MyViewHolder onCreateContentView(ViewGroup parent) {
        // Each MedalData in the list gets one of these rows.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_content_medal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public MybottomViewHolder onCreateBottomView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_content_bottom, parent, false);
        return new MybottomViewHolder(view);
    }

    /**
     * A null data list counts as zero content rows rather than throwing.
     */
    @Override
    public int getContentItemCount() {
        return getDataList() != null ? getDataList().size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof MyMedalAdapter.MyViewHolder) {
            final MyMedalAdapter.MyViewHolder viewHolder2 = (MyMedalAdapter.MyViewHolder) holder;
            MedalData data = getItemData(position);
            state = data.getCompletestate();
            viewHolder2.tv_medal.setText(data.getMedalname());
            viewHolder2.tv_medal_content.setText(data.getMedaldesc());
            ImageLoader.getInstance().displayImage(data.getImgurl(), viewHolder2.imgview);
            // State 0 gives a red, enabled "go get" button and state 1 gives a grey, disabled
            // "obtained" one. Any other value changes nothing, so the button keeps the look from
            // the holder's previous bind.
            switch (state) {
                case 0:
                    viewHolder2.tv_text_Obtain.setBackgroundResource(R.drawable.bg_reply5);
                    viewHolder2.tv_text_Obtain.setTextColor(Color.parseColor("#ff7070"));
                    viewHolder2.tv_text_Obtain.setEnabled(true);
                    viewHolder2.tv_text_Obtain.setText("去获取");
                    break;
                case 1:
                    viewHolder2.tv_text_Obtain.setBackgroundResource(R.drawable.bg_reply6);
                    viewHolder2.tv_text_Obtain.setTextColor(Color.parseColor("#a8a8a8"));
                    viewHolder2.tv_text_Obtain.setText("已获取");
                    viewHolder2.tv_text_Obtain.setEnabled(false);
                    break;
            }

            // Read on every content bind, not once. A JSONException from a missing key skips the
            // visibility changes and leaves leve2 and levelname at their earlier values.
            if (json02 != null) {
                viewHolder2.tv_lv_other.setText("等级");
                try {
                    leve2 = json02.getInt("level");
                    levelname = json02.getString("levelname");
                    viewHolder2.tv_lv.setVisibility(View.VISIBLE);
                    viewHolder2.tv_title.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Applied after json02, so with both non-null the row shows json03's level and name.
            if (json03 != null) {
                viewHolder2.tv_lv_other.setText("等级");
                try {
                    leve2 = json03.getInt("level");
                    levelname = json03.getString("levelname");
                    viewHolder2.tv_lv.setVisibility(View.VISIBLE);
                    viewHolder2.tv_title.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Level-only mode: the header block appears on the first row only, and no row offers
            // an action button.
            if (id != 0) {


                // Example: leve2 3 and levelname "Gold" give "LV3" and "[Gold]". Clicking the
                // level opens the level description screen.
                if (position == 0) {
                    viewHolder2.relativeLayout_header.setVisibility(View.VISIBLE);
                    viewHolder2.tv_lv.setText("LV" + leve2);
                    viewHolder2.tv_lv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ClassDescriptionActivity_.class);
                            context.startActivity(intent);
                        }
                    });
                    viewHolder2.tv_title.setText("[" + levelname + "]");


                    viewHolder2.tv_medal.setText(data.getMedalname());
                    viewHolder2.tv_medal_content.setText(data.getMedaldesc());
                    ImageLoader.getInstance().displayImage(data.getImgurl(), viewHolder2.imgview);
                } else
                    viewHolder2.relativeLayout_header.setVisibility(View.GONE);

                // Hides the action button for every content row in this mode, whether the medal is
                // earned or not.
                viewHolder2.tv_text_Obtain.setVisibility(View.GONE);
            } else {
                // Action mode: the header block is shown at position 1 instead of position 0.
                if (position == 1) {
                    viewHolder2.relativeLayout_header.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(data.getImgurl(), viewHolder2.imgview);
                    viewHolder2.tv_medal.setText(data.getMedalname());
                    viewHolder2.tv_medal_content.setText(data.getMedaldesc());
                    // Medal id picks the button action. 1 posts GoToSelfStock(3, 1) and closes the
                    // screen, 2 opens phone binding, 3 toasts "already registered", 4 opens the
                    // feedback list and 5 opens settings. 6 posts GoToInteract(1) with subposition
                    // 0 and closes, 7 and 8 both post GoToInteract(2) and close, and 9 toasts that
                    // the activity is not open yet.
                    switch (data.getMedalid()) {
                        case 1:

                            LogUtils.i(TAG, "点击========");
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtils.i(TAG, "点击-------------------------");
                                    // Posts a navigation event to subscribers of the default
                                    // EventBus, then closes the medal screen.
                                    EventBus.getDefault().post(new GoToSelfStock(3, 1));

                                    ((MyMedalActivity) context).finish();
                                    LogUtils.i(TAG, "点击===============================>");
                                }
                            });
                            break;
                        case 2:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, BindPhoneActivity_.class);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 3:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toast is shown on the medal activity, which is why the
                                    // context is cast here.
                                    ToastHelper.showBottomInfo(((MyMedalActivity) context), "您已经注册了");

                                }
                            });
                            break;
                        case 4:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FeedBackListActivity_.class);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 5:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, SettingActivity_.class);
                                    context.startActivity(intent);
                                }
                            });
                            break;

                        case 6:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GoToInteract gotointeract1 = new GoToInteract(1);
                                    // Subposition 0 is set on the event before posting, and its
                                    // meaning is left to whoever subscribes.
                                    gotointeract1.setSubposition(0);
                                    EventBus.getDefault().post(gotointeract1);
                                    ((MyMedalActivity) context).finish();

                                }
                            });
                            break;
                        case 7:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new GoToInteract(2));
                                    ((MyMedalActivity) context).finish();
                                }
                            });
                            break;
                        case 8:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new GoToInteract(2));
                                    ((MyMedalActivity) context).finish();
                                }
                            });
                            break;
                        case 9:
                            viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastHelper.showBottomInfo(((MyMedalActivity) context), "活动暂未开放");
                                }
                            });
                            break;
                    }

                } else {
                    // Rows other than position 1 hide the header block but still get the medal
                    // image, name and description.
                    viewHolder2.relativeLayout_header.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(data.getImgurl(), viewHolder2.imgview);
                    viewHolder2.tv_medal.setText(data.getMedalname());
                    viewHolder2.tv_medal_content.setText(data.getMedaldesc());
                }
                // Runs for every row in action mode, including position 1, so the listener set
                // above for position 1 is replaced by one that behaves the same. Ids outside 1 to
                // 9 attach nothing, so the button keeps any listener from an earlier bind of this
                // holder.
                switch (data.getMedalid()) {
                    case 1:

                        LogUtils.i(TAG, "点击========");
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i(TAG, "点击-------------------------");
                                // Same navigation as the matching case above: post the event, then
                                // close the medal screen.
                                EventBus.getDefault().post(new GoToSelfStock(3, 1));

                                ((MyMedalActivity) context).finish();
                                LogUtils.i(TAG, "点击===============================>");
                            }
                        });
                        break;
                    case 2:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(context, BindPhoneActivity_.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastHelper.showBottomInfo(((MyMedalActivity) context), "您已经注册了");

                            }
                        });
                        break;
                    case 4:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, FeedBackListActivity_.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 5:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, SettingActivity_.class);
                                context.startActivity(intent);
                            }
                        });
                        break;

                    case 6:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same as the matching case above: subposition 0 on a
                                // GoToInteract(1) event, then the screen closes.
                                GoToInteract gotointeract1 = new GoToInteract(1);
                                gotointeract1.setSubposition(0);
                                EventBus.getDefault().post(gotointeract1);
                                ((MyMedalActivity) context).finish();

                            }
                        });
                        break;
                    case 7:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new GoToInteract(2));
                                ((MyMedalActivity) context).finish();
                            }
                        });
                        break;
                    case 8:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new GoToInteract(2));
                                ((MyMedalActivity) context).finish();
                            }
                        });
                        break;
                    case 9:
                        viewHolder2.tv_text_Obtain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastHelper.showBottomInfo(((MyMedalActivity) context), "活动暂未开放");
                            }
                        });
                        break;
                }


            }

        } else if (holder instanceof MyHeaderViewHolder) {
            // Header row: the level label plus one round image per entry of json01's "imgarr".
            MyHeaderViewHolder viewholder = (MyHeaderViewHolder) holder;

            // While json01 is null the header keeps its last binding, and setJson01 triggers the
            // rebind once data arrives.
            if (json01 != null) {
                try {
                    // A missing or non-integer "level" throws here and skips the whole header
                    // update, images included. A missing "imgarr" throws later, after the level
                    // label is already set.
                    leve = json01.getInt("level");

                    viewholder.tv_lv.setText("LV" + leve);
                    viewholder.tv_lv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ClassDescriptionActivity_.class);
                            context.startActivity(intent);
                        }
                    });
                    LogUtils.i(TAG, "leve===============================>" + leve);
                    // The array entries are joined with commas and then split again. Example:
                    // ["u1","u2"] becomes "u1,u2", which gives two entries and two images. An
                    // entry that itself contains a comma would become two images.
                    JSONArray s = json01.getJSONArray("imgarr");
                    String sss = "";
                    for (int i = 0; i < s.length(); i++) {

                        if (sss.equals("")) {
                            sss = s.get(i).toString();
                        } else {
                            sss = sss + "," + s.get(i).toString();
                        }
                    }
                    String str[] = sss.split(",");
                    // Clearing first stops images from piling up when the header is bound again,
                    // for example after each setJson01.
                    viewholder.layout_xunzhang.removeAllViews();

                    if (str.length > 0) {
                        for (int i = 0; i < str.length; i++) {
                            LogUtils.i(TAG, "leve------------------->" + str[i]);
                            // Inflated with a null parent, so the root layout params from the XML
                            // are dropped and the LinearLayout gives the child default params.
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_add_pictures, null);
                            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.add_image);
                            // Adds 5 pixels of left padding between neighbouring images.
                            imageView.setPadding(5, 0, 0, 0);
                            ImageLoader.getInstance().displayImage(str[i], imageView);
                            viewholder.layout_xunzhang.addView(view);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof MyMedalAdapter.MybottomViewHolder) {
            final MybottomViewHolder viewHolder3 = (MybottomViewHolder) holder;
            // Sets the "view all medals" label.
            viewHolder3.tv_select.setText("查看全部勋章");
            viewHolder3.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notificationLister != null) {
                        // Reports the position captured when this row was bound, and the listener
                        // decides what to open.
                        notificationLister.onitemClick(viewHolder3.itemView, position);
                    }
                }
            });
        }
    }

    /**
     * Holds the level label and the container that the medal images are added to.
     */
    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tv_lv;


        LinearLayout layout_xunzhang;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            tv_lv = (TextView) itemView.findViewById(R.id.tv_dj);
            layout_xunzhang = (LinearLayout) itemView.findViewById(R.id.layout_xunzhang);
        }
    }

    /**
     * Holds the label of the bottom row.
     */
    public class MybottomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_select;

        public MybottomViewHolder(View itemView) {
            super(itemView);
            tv_select = (TextView) itemView.findViewById(R.id.tv_Whole);
        }
    }

    /**
     * Holds one medal row: image, name, description, action button and the optional level header
     * block.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout_header;
        CircleImageView imgview;
        TextView tv_medal;

        TextView tv_medal_content;

        TextView tv_text_Obtain;

        LinearLayout layou_item;

        TextView tv_lv;

        TextView tv_lv_other;
        TextView tv_title;


        public MyViewHolder(View itemView) {
            super(itemView);
            // If the layout lacks any of these ids, findViewById returns null and the first use of
            // that view in onBindViewHolder throws.
            relativeLayout_header = (RelativeLayout) itemView.findViewById(R.id.content_header);
            imgview = (CircleImageView) itemView.findViewById(R.id.circle_img_1);
            tv_medal = (TextView) itemView.findViewById(R.id.text_medal);

            tv_medal_content = (TextView) itemView.findViewById(R.id.text_medal_content);

            tv_text_Obtain = (TextView) itemView.findViewById(R.id.text_Obtain);

            layou_item = (LinearLayout) itemView.findViewById(R.id.lin_item);

            tv_lv = (TextView) itemView.findViewById(R.id.tv_lv);

            tv_lv_other = (TextView) itemView.findViewById(R.id.tv_lv_other);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }

    /**
     * Callback for bottom-row clicks, where index is the adapter position that row had when it was
     * bound.
     */
    public interface NotificationLister {
        public void onitemClick(View view, int index);
    }
}
