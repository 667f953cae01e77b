/*
 * Shows notices in a pinned-section list, grouped under headers by their created-time string.
 * addData groups the notices, sorts the groups in descending key order and rebuilds the adapter's
 * contents as a header row followed by that group's notices. getItemViewType and
 * isItemViewTypePinned let PinnedSectionListView pin the header rows. getView draws headers with a
 * Chinese month-and-day label and draws notices gray or black, depending on whether their id is in
 * the owning activity's read list.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.Notice;
import com.galrirex.fund.ui.NoticeListActivity;
import com.galrirex.fund.utils.GroupUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoticeAdapter extends ArrayAdapter<Notice> implements
		PinnedSectionListView.PinnedSectionListAdapter
{
    // 关联的Activity
    NoticeListActivity mActivity;
    // 本地的所有已读的消息id
    ArrayList<Integer> readList;

    // 上下文
    private Context context;
    // 滑动删除监听器
    private View.OnTouchListener mOnTouchListener;

    /**
     * The context must be a NoticeListActivity, or the cast throws; readList keeps a reference to
     * that activity's readedlist, so ids it adds later affect the next bind.
     */
    public NoticeAdapter(Context context, View.OnTouchListener l)
    {
        super(context, R.layout.notice_list_item);
        this.context = context;
        mOnTouchListener = l;
        NoticeListActivity mActivity = (NoticeListActivity) context;
        readList = mActivity.readedlist;
    }

    /*************************************************************************
     * 解析分类相关的代码
     *************************************************************************/
    public void addData(List<Notice> data)
    {
        // Notices are grouped by their exact createdtime string, so each distinct string becomes
        // one section.
        Map<String, List<Notice>> resultmap = GroupUtil.group(data,
                new GroupUtil.GroupBy<String>()
                {
                    @Override
                    public String groupby(Object obj)
                    {
                        Notice d = (Notice) obj;
                        return d.getCreatedtime();
                    }
                });
        // A null or empty grouping returns before clear(), so the adapter keeps its old rows when
        // given no data.
        if (resultmap == null || resultmap.size() == 0)
        {
            return;
        }

        Set<String> keySet = resultmap.keySet();
        String[] arrayKey = keySet.toArray(new String[resultmap.size()]);
        // The keys are strings, so descending order here is reverse lexicographic order. For
        // fixed-width year-month-day keys that puts the newest group first.
        Arrays.sort(arrayKey, Collections.reverseOrder()); // 降序排序

        int size = resultmap.size();
        prepareSections(size);
        int sectionCounter = 0;
        int currentListPosition = 0;

        // Clearing happens only after the grouping has succeeded, and add() then appends rows in
        // display order.
        clear(); // 清空列表数据准备重新赋值

        // Each pass emits one synthetic header followed by its notices. With two groups of 2 and 1
        // notices, the header at list position 0 has items at 1 and 2, and the second header is at
        // 3 with its item at 4; sectionPosition is 0 for the first three rows and 1 for the last
        // two.
        for (char c = 0; c < size; c++)
        {
            String mapkey = arrayKey[c];

            Notice section = new Notice();
            // Type 1 marks a header row. That value must match getItemViewType and
            // isItemViewTypePinned.
            section.setType(1);
            section.setCreatedtime(mapkey);
            section.setSectionPosition(sectionCounter);
            section.setListPosition(currentListPosition++);
            onSectionAdded(section, sectionCounter);
            add(section);

            List<Notice> list = resultmap.get(mapkey);
            int size1 = list.size(); // 分类下记录数
            for (int j = 0; j < size1; j++)
            {
                Notice d = list.get(j);
                // The incoming notices are changed in place: their type is forced to 0 (an
                // ordinary row) and their positions are overwritten.
                d.setType(0);
                d.setSectionPosition(sectionCounter);
                d.setListPosition(currentListPosition++);

                add(d);
            }
            sectionCounter++;
        }

    }

    /**
     * This is an empty hook that is called once with the section count before any rows are added;
     * a subclass may override it.
     */
    protected void prepareSections(int sectionsNumber)
    {
    }

    /**
     * This is an empty hook that is called for each header just before it is added, along with its
     * section index.
     */
    protected void onSectionAdded(Notice section, int sectionPosition)
    {
    }

    @Override
    public int getViewTypeCount()
    {
        // The two types are 0 (notice) and 1 (header). ListView requires every getItemViewType
        // result to lie in the range from 0 to this count minus 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The row's stored type is returned unchanged, so only types 0 and 1 may appear in the
        // data.
        Notice d = getItem(position);
        int type = d.getType();
        return type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        // Only header rows stay pinned at the top while scrolling.
        return viewType == 1;
    }

    /*************************************************************************
     * 解析分类相关的代码结束
     *************************************************************************/
    /***********************************************************************
     * 实现父类方法，以实例化view,现在需要根据数据类型的不同实例化不同的view
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return
     ***********************************************************************/
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The read state is found by equality lookup of the notice id in the shared read list, and
        // it only affects notice rows.
        Notice d = getItem(position);
        // 根据需要显示的消息的id判断本地是否已经读取了，如果是读取的，那么在界面显示灰色，否则显示黑色
        boolean isSelect = readList.contains(d.getId());

        // Because of the two view types, a recycled convertView here always comes from the same
        // kind of row, so reusing its layout is consistent.
        if (d.getType() == 1)
        {
            if (convertView == null)
            {
                convertView = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.notice_list_section, null);
            }
            TextView tv = (TextView) convertView
                    .findViewById(R.id.tv_notice_list_section_title);
            tv.setText(dealYMD2chinese(d.getCreatedtime()));

        } else
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.notice_list_item, null);
            }
            ImageView img = (ImageView) convertView
                    .findViewById(R.id.notice_img);
            // Subtypes 1000 and 1001 look up a drawable named "no" plus the fund id, by name at
            // bind time; getIdentifier returns 0 when there is no such resource. All other
            // subtypes use the fixed news icon.
            if (d.getSubtype() == 1000 || d.getSubtype() == 1001)
            {
                int imageid = d.getFundid();
                String imageName = "no" + imageid;
                int imageresid = context.getResources().getIdentifier(
                        imageName, "drawable", "com.galrirex.fund");
                img.setImageResource(imageresid);
            } else
            {
                img.setImageResource(R.drawable.news);
            }

            TextView title = (TextView) convertView
                    .findViewById(R.id.notice_title);
            title.setText(d.getTitle());
            TextView content = (TextView) convertView
                    .findViewById(R.id.notice_content);

            // 已读的消息显示灰色，未读的显示黑色
            if (isSelect)
            {
                title.setTextColor(content.getResources().getColor(
                        R.color.text_color_gray));
                content.setTextColor(content.getResources().getColor(
                        R.color.text_color_gray));
            } else
            {
                title.setTextColor(content.getResources().getColor(
                        R.color.text_color_black));
                content.setTextColor(content.getResources().getColor(
                        R.color.text_color_black));
            }

            content.setText(Util.dealHtmlContent(d.getSummary()));

            Button btn = (Button) convertView.findViewById(R.id.btn_del);
            // The delete button carries the notice id, and the row itself carries its adapter
            // position, so the swipe-delete touch listener can find what to remove.
            btn.setTag(d.getId());

            convertView.setOnTouchListener(mOnTouchListener);
            convertView.setTag(position);
        }
        return convertView;
    }

    /**
     * 把'yyyy-MM-dd'格式字符转换成中文+月+日的格式的字符并返回字符
     * 
     * @param YMD
     * @return
     */
    private String dealYMD2chinese(String YMD)
    {
        String chTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The pattern has no space, so split(" ")[0] leaves the formatted string as it is. The
        // comparison uses today's date in the device's default time zone.
        String dateNowStr = sdf.format(new Date())
                .split(" ")[0];

        if (YMD.equals(dateNowStr))
        {
            // Today's header shows "今日" followed by the month-day part in brackets, with no month
            // name.
            return "今日" + "  [" + YMD.substring(5, 10) + "]";
        }
        // A month field outside 01 to 12 matches no case, leaving chTime empty, so only the day
        // and "日" are returned.
        switch (YMD.substring(5, 7))
        {
            case "01":
                chTime += "一月";
                break;
            case "02":
                chTime += "二月";
                break;
            case "03":
                chTime += "三月";
                break;
            case "04":
                chTime += "四月";
                break;
            case "05":
                chTime += "五月";
                break;
            case "06":
                chTime += "六月";
                break;
            case "07":
                chTime += "七月";
                break;
            case "08":
                chTime += "八月";
                break;
            case "09":
                chTime += "九月";
                break;
            case "10":
                chTime += "十月";
                break;
            case "11":
                chTime += "十一月";
                break;
            case "12":
                chTime += "十二月";
                break;
        }

        return chTime + YMD.substring(8, 10) + "日";
    }
}
