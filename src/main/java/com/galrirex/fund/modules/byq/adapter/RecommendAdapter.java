/*
 * Binds each feed post into a list row. It picks which content view to show, draws the share,
 * comment and like counts with leading icons, and lays out one image or a grid, the tags, the
 * avatar and up to three inline comments, then attaches click handlers. The handlers call back
 * into this adapter's public methods, which open the share dialog, the delete dialog or the
 * comment input bar, and send like, comment and delete requests through DataRequester with
 * lifecycleOwner. The comment bar is one view in commentLayout reused by every row, so
 * showCommentBox rebinds its buttons to the latest post and comment index each time it opens, and
 * hideCommentBox restores the default hint.
 */
package com.galrirex.fund.modules.byq.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import b.c.a.e_2;
import base.fund.common.router.Router;
import base.fund.common.net.api.DataRequester;
import base.fund.common.modules.feed.adapter.ExpandClickListener;
import base.fund.common.modules.feed.adapter.DeleteCommentCallback;
import base.fund.common.modules.feed.adapter.SendCommentListener;
import base.fund.common.modules.feed.adapter.CommentSendCallback;
import base.fund.common.modules.feed.adapter.NameClickListener;
import base.fund.common.modules.feed.adapter.PraiseClickListener;
import base.fund.common.modules.feed.adapter.ImageLoadCallback;
import base.fund.common.modules.feed.adapter.SingleImageClickListener;
import base.fund.common.modules.feed.adapter.NineGridAdapter;
import base.fund.common.modules.feed.adapter.RecommendTagAdapter;
import base.fund.common.modules.feed.adapter.ExpandStateListener;
import base.fund.common.modules.feed.adapter.CommentClickListener;
import base.fund.common.modules.feed.adapter.ShowMoreCommentListener;
import base.fund.common.modules.feed.adapter.HighlightResetTask;
import base.fund.common.modules.feed.adapter.DeleteMessageListener;
import base.fund.common.modules.feed.adapter.PraiseCallback;
import base.fund.common.modules.feed.adapter.CommentCancelListener;
import base.fund.common.user.UserManager;
import base.fund.common.util.ClipboardUtil;
import base.fund.common.util.KeyboardUtil;
import base.fund.common.util.MessageUtil;
import base.fund.common.util.ShareUtil;
import base.fund.common.util.image.ImageLoadHelper;
import base.fund.common.span.CenteredImageSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.extextview.ExpandTextView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.galrirex.fund.R;
import com.galrirex.fund.app.CgbApplication;
import com.galrirex.fund.bean.CommentItemBean;
import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.dialog.BaseDialog;
import com.galrirex.fund.modules.byq.dialog.DeleteDialog;
import com.galrirex.fund.modules.byq.dialog.ShareWithAttentionDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<Recommend, BaseViewHolder> {
    public FragmentManager fragmentManager;
    public Activity activity;
    /**
     * Kept in a field so the dialog's own click lambda can dismiss it; each showShareDialog call
     * replaces it.
     */
    public BaseDialog shareDialog;
    /**
     * Input bar outside the list, shared by all rows; it may be null, and each method that touches
     * it checks first.
     */
    public ConstraintLayout commentLayout;
    public LifecycleOwner lifecycleOwner;

    public RecommendAdapter(int layoutResId, Activity activity, FragmentManager fragmentManager, ConstraintLayout commentLayout, LifecycleOwner lifecycleOwner) {
        super(layoutResId);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.commentLayout = commentLayout;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Acts only while the bar is visible, so a second call does nothing. Resetting the hint undoes
     * the reply hint that showCommentBox sets when replying to a comment.
     */
    public void hideCommentBox() {
        if (commentLayout != null && commentLayout.getVisibility() == View.VISIBLE) {
            commentLayout.setVisibility(View.GONE);
            KeyboardUtil.toggleSoftInput(commentLayout, activity);
            EditText etComment = commentLayout.findViewById(R.id.et_comment);
            etComment.setHint("输入你的评论...");
        }
    }

    /**
     * Runs for every row bind; each view's visibility is set in both branches because rows are
     * recycled and would otherwise keep the previous post's state.
     */
    @Override
    public void convert(BaseViewHolder helper, Recommend item) {

        // contenttype 2 shows the expandable title and any other value shows the styled area.
        if (item.getContenttype() == 2) {
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_style).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
            helper.getView(R.id.rl_style).setVisibility(View.VISIBLE);
        }

        final TextView tvStyle = helper.getView(R.id.tv_style);
        final TextView tvExpression = helper.getView(R.id.tv_expression);
        // 判断是否有样式
        if (item.getAreatype() > 0) {
            // The bubble is looked up by areatype itself but the text color by areatype - 1, so
            // areatype 3 uses bubble entry 3 and color entry 2.
            helper.setBackgroundRes(R.id.tv_style, CgbApplication.bubbleDrawables.get(item.getAreatype()));
            tvStyle.setTextColor(Color.parseColor(CgbApplication.getColors().get(item.getAreatype() - 1)));
            // 切换成样式内容
            tvStyle.setVisibility(View.VISIBLE);
            tvExpression.setVisibility(View.GONE);
        } else {
            // 切换成普通表情
            tvStyle.setVisibility(View.GONE);
            tvExpression.setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.tv_name).setOnClickListener(new NameClickListener(this, item));

        // 分享
        int share = item.getSharecount() > 0 ? item.getSharecount() : 0;
        // Negative counts are treated as zero. The leading space is a placeholder for the icon
        // span, so sharecount 5 gives " 5", 150 gives " 99+", and 0 leaves only the icon.
        String shareString = " ";
        if (share > 0) {
            shareString += item.getSharecount();
            if (item.getSharecount() > 99) {
                shareString = " 99+";
            }
        }
        SpannableStringBuilder spanBuilderTransmit = new SpannableStringBuilder(shareString);
        // The span over index 0 draws the icon in place of the leading space; the count text
        // follows it.
        spanBuilderTransmit.setSpan(new CenteredImageSpan(activity, R.drawable.icon_transpond_gray_01), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 评论
        String commentString = "  ";
        // Two leading spaces here: the icon covers the first and the second shows as a gap before
        // the count, e.g. 12 comments gives "  12".
        int comment = item.getCommentsnum() > 0 ? item.getCommentsnum() : 0;
        if (comment > 0) {
            commentString += item.getCommentsnum();
            if (item.getCommentsnum() > 99) {
                commentString = "  99+";
            }
        }
        SpannableStringBuilder spanBuilderComment = new SpannableStringBuilder(commentString);
        spanBuilderComment.setSpan(new CenteredImageSpan(activity, R.drawable.icon_comment_gray_01), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 点赞
        String praiseString = "  ";
        // Likes are not clamped; zero or a negative count leaves the two spaces, so only the icon
        // shows.
        if (item.getLikenum() > 0) {
            praiseString += item.getLikenum();
            if (item.getLikenum() > 99) {
                praiseString = "  99+";
            }
        }
        SpannableStringBuilder spanBuilderPraise = new SpannableStringBuilder(praiseString);
        // The icon is red only when ispraise is 1, while the text below is gray only when ispraise
        // is 0, so any other value pairs red text with the gray icon.
        spanBuilderPraise.setSpan(new CenteredImageSpan(activity, item.getIspraise() == 1 ? R.drawable.icon_likered_01 : R.drawable.icon_like_gray_01), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView tvPraise = helper.getView(R.id.tv_praise);
        tvPraise.setTextColor(Color.parseColor(item.getIspraise() == 0 ? "#999999" : "#b1001c"));
        tvPraise.setOnClickListener(new PraiseClickListener(this, item, helper));


        // 九宫格/单张图片
        NineGridView nineGridView = helper.getView(R.id.nine_gridview);
        ImageView imageView = helper.getView(R.id.iv_single_image);
        // Exactly one URL goes to the single ImageView, two or more to the grid, and a null or
        // empty array hides both.
        if (item.getImgarr() != null && item.getImgarr().length > 0) {
            if (item.getImgarr() != null && item.getImgarr().length == 1) {
                imageView.setVisibility(View.VISIBLE);
                nineGridView.setVisibility(View.GONE);
                // Loads the first URL through e_2 and hands the result to an ImageLoadCallback
                // bound to this image view.
                e_2.a(activity).b().a(item.getImgarr()[0]).a(new ImageLoadCallback(this, imageView));

                imageView.setOnClickListener(new SingleImageClickListener(this, item));

            } else {
                imageView.setVisibility(View.GONE);
                nineGridView.setVisibility(View.VISIBLE);

                // Each URL serves as both the thumbnail and the full-size image.
                List<ImageInfo> imageInfo = new ArrayList<>();
                for (String url : item.getImgarr()) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);
                    imageInfo.add(info);
                }

                // 启动 nineGrid下载图片功能，imageInfo 即代表了图片数组。
                nineGridView.setAdapter(new NineGridAdapter(this, activity, imageInfo));
                // 间距的大小
                int gridSpacing = 20;
                nineGridView.setGridSpacing(gridSpacing);
            }

        } else {
            nineGridView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }

        // 标签
        TagFlowLayout tagFlowLayout = helper.getView(R.id.fl_tag);
        // A null or empty tag array hides the flow layout so a recycled row shows no stale tags.
        if (item.getTagarr() != null && item.getTagarr().length > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new RecommendTagAdapter(RecommendAdapter.this, Arrays.asList(item.getTagarr())));
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        ExpandTextView expandableTextView = helper.getView(R.id.tv_title);
        // The listener gets the holder so expand and collapse changes can reach this row's views.
        expandableTextView.setOnExpandStateChangeListener(new ExpandStateListener(RecommendAdapter.this, helper));

        // 设置 头像
        if (!TextUtils.isEmpty(item.getHeadimg())) {
            ImageLoadHelper.getInstance().display(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_headimg), null);
        } else {
            // Without a head image URL the row falls back to the default avatar drawable.
            helper.setImageResource(R.id.iv_headimg, R.drawable.icon_gerentouxiang_01);
        }

        List<CommentItemBean> commentItemBeanList = item.getCommens();

        // Inline comments are drawn only for a non-null, non-empty list; showCommentMembers reads
        // the list without a null check.
        if (commentItemBeanList != null && commentItemBeanList.size() > 0) {
            helper.getView(R.id.ll_comment_layout).setVisibility(View.VISIBLE);
            showCommentMembers(helper, item);
        } else {
            helper.getView(R.id.ll_comment_layout).setVisibility(View.GONE);
        }

        helper.getView(R.id.tv_comment).setOnClickListener(new CommentClickListener(this, item, helper));
        // Only three comments are drawn inline, so the link appears once commentsnum is above
        // three, e.g. 5 gives "查看所有5条评论 >". It goes by commentsnum, not by the list size.
        if (item.getCommentsnum() > 3) {
            helper.getView(R.id.tv_show_more_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_show_more_comment, "查看所有" + item.getCommentsnum() + "条评论 >");
            helper.getView(R.id.tv_show_more_comment).setOnClickListener(new ShowMoreCommentListener(this, item));
        } else {
            helper.getView(R.id.tv_show_more_comment).setVisibility(View.GONE);
        }

        // The delete button shows only on the current user's own posts, matched by customer id.
        if (item.getCustomerId() == UserManager.getInstance().getCustomerId()) {
            helper.getView(R.id.tv_delete_message).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete_message).setOnClickListener(new DeleteMessageListener(this, item, helper));
        } else {
            helper.getView(R.id.tv_delete_message).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_expand).setOnClickListener(new ExpandClickListener(this, item));

        // The same content fills the title (parsed as HTML), the style view and the expression
        // view as plain text; the visibility set above decides which one shows. Avatar clicks go
        // to the adapter's item-child click listener.
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_title, Html.fromHtml(item.getContent()))
                .setText(R.id.tv_style, item.getContent())
                .setText(R.id.tv_share, spanBuilderTransmit)
                .setText(R.id.tv_comment, spanBuilderComment)
                .setText(R.id.tv_praise, spanBuilderPraise)
                .setText(R.id.tv_expression, item.getContent())
                .setText(R.id.tv_time, item.getCreatetime())
                .addOnClickListener(R.id.iv_headimg);

    }

    public final void showShareDialog(final Recommend recommend) {
        // The attention icon state comes from isfocus == 1. Copy and both share buttons use gourl,
        // with the nickname plus "的分享" as the share title and the content as the body.
        shareDialog = ShareWithAttentionDialog.newInstance(recommend.getIsfocus() == 1).setListener((dialog, view) -> {
            switch (view.getId()) {
                case R.id.iv_add_attention:
                    // A customer id of 0 means logged out. A logged-in tap does nothing here; a
                    // logged-out tap opens login and falls through to the cancel case, which
                    // dismisses the dialog.
                    if (UserManager.getInstance().getCustomerId() != 0) {
                        break;
                    }
                    Router.toLogin();
                    // 未登录时跳转登录后关闭弹窗
                case R.id.btn_cancel:
                    shareDialog.dismiss();
                    break;
                case R.id.iv_copy_link:
                    ClipboardUtil.copy(activity, recommend.getGourl());
                    MessageUtil.showToast("链接已复制");
                    break;
                case R.id.iv_share_to_wechat:
                    ShareUtil shareUtil = ShareUtil.getInstance();
                    shareUtil.setActivity(activity);

                    // The fourth argument is 1 here and 0 for the friend button below, which is
                    // the only difference between the two share paths.
                    shareUtil.shareWebPage(
                            recommend.getGourl(),
                            recommend.getNickname() + "的分享",
                            recommend.getContent(),
                            1, "");
                    break;
                case R.id.iv_share_to_wechat_friend:
                    ShareUtil friendShareUtil = ShareUtil.getInstance();
                    friendShareUtil.setActivity(activity);
                    friendShareUtil.shareWebPage(
                            recommend.getGourl(),
                            recommend.getNickname() + "的分享",
                            recommend.getContent(),
                            0, "");
                    break;
            }
        }).show(fragmentManager);
    }

    /**
     * A post with contenttype 0 is sent with type 9 and any other contenttype with 7, with 1 as a
     * fixed argument; PraiseCallback receives the adapter and the post to handle the result.
     */
    public final void praise(final Recommend item, final BaseViewHolder helper) {
        DataRequester.praise(lifecycleOwner, item.getContenttype() == 0 ? 9 : 7, item.getId(), 1, new PraiseCallback(this, item));

    }

    /**
     * commentIndex -1 comments on the post itself and leaves the current hint; an index of 0 or
     * more replies to that inline comment and must be inside getCommens. Cancel and send listeners
     * are replaced on every open, so send always targets the post and index from the latest call.
     */
    public final void showCommentBox(final Recommend recommend, final BaseViewHolder helper, final int commentIndex) {
        if (commentLayout != null) {
            commentLayout.setVisibility(View.VISIBLE);
            EditText etComment = commentLayout.findViewById(R.id.et_comment);
            KeyboardUtil.toggleSoftInput(etComment, activity);
            if (commentIndex >= 0) {
                etComment.setHint("回复 " + recommend.getCommens().get(commentIndex).getNickname() + " 的评论");
            }
            commentLayout.findViewById(R.id.tv_comment_cancel).setOnClickListener(new CommentCancelListener(this));
            commentLayout.findViewById(R.id.tv_comment_send).setOnClickListener(new SendCommentListener(this, etComment, recommend, commentIndex));
        }
    }

    /**
     * The request type is contenttype + 1. For a top-level comment (commentIndex below 0) the
     * replied comment's id and customer id go as 0 and its content as an empty string; otherwise
     * all three come from the comment at commentIndex.
     */
    public final void sendComment(Recommend recommend, String content, final int commentIndex) {
        DataRequester.comment(lifecycleOwner, content, recommend.getContenttype() + 1, recommend.getId(),
                commentIndex >= 0 ? recommend.getCommens().get(commentIndex).getId() : 0,
                commentIndex >= 0 ? recommend.getCommens().get(commentIndex).getCustomerid() : 0,
                commentIndex >= 0 ? recommend.getCommens().get(commentIndex).getContent() : "", new CommentSendCallback(this, recommend));

    }

    /**
     * Builds one spannable string from at most three comments. start marks where the current
     * comment begins so each span offset is relative to it. Each comment gets a nickname span with
     * action 1 (profile), a span over the whole line with action 2 for the current user's own
     * comment or 3 for anyone else's, and replies also get a span on the replied-to name.
     */
    public final void showCommentMembers(BaseViewHolder helper, Recommend recommend) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = 0;
        int curCustomerId = UserManager.getInstance().getCustomerId();
        for (int i = 0; i < recommend.getCommens().size() && i < 3; i++) {
            CommentItemBean bean = recommend.getCommens().get(i);
            String bereplynickname = bean.getBereplynickname();
            String content = bean.getContent();
            int recommendId = recommend.getId();
            // Two endings: every comment except the one at the list's last index ends with a
            // newline.
            String contentNoNewline = ": " + content;
            String contentText = ": " + content + "\n";
            if (bean.getBereplyid() == 0) {
                if (i != recommend.getCommens().size() - 1 && !(recommend.getCommens().size() == 1 && i == 0)) {
                    builder.append(bean.getNickname() + contentText);
                } else {
                    builder.append(bean.getNickname() + contentNoNewline);
                    // contentText is reassigned so the span lengths below use the text actually
                    // appended, without the newline.
                    contentText = contentNoNewline;
                }

                // Nickname span, from start to start + nickname length.
                builder.setSpan(new CommentMemberSpan(bean.getCustomerid(), 1, helper), start, start + bean.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The whole-line span goes over the nickname too, so tapping the name fires both
                // the profile span and this one.
                if (bean.getCustomerid() == curCustomerId) {
                    builder.setSpan(new CommentMemberSpan(bean.getCustomerid(), i, recommendId, 2, recommend, helper), start, start + bean.getNickname().length() + contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new CommentMemberSpan(bean.getCustomerid(), i, recommendId, 3, recommend, helper), start, start + bean.getNickname().length() + contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                if (i != recommend.getCommens().size() - 1 && !(recommend.getCommens().size() == 1 && i == 0)) {
                    builder.append(bean.getNickname() + "回复" + bereplynickname + contentText);
                } else {
                    builder.append(bean.getNickname() + "回复" + bereplynickname + contentNoNewline);
                    contentText = contentNoNewline;
                }

                builder.setSpan(new CommentMemberSpan(bean.getCustomerid(), 1, helper), start, start + bean.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "回复" is two characters, so the replied-to name starts at nickname length + 2.
                // For "Ann回复Bob: hi\n" at start 0, Ann covers 0–3, Bob 5–8, and the whole-line
                // span ends at 8 + 5 = 13.
                builder.setSpan(new CommentMemberSpan(bean.getBereplycustomerid(), 1, helper), start + bean.getNickname().length() + 2, start + bean.getNickname().length() + 2 + bereplynickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bean.getCustomerid() == curCustomerId) {
                    builder.setSpan(new CommentMemberSpan(bean.getCustomerid(), i, recommendId, 2, recommend, helper), start, start + bean.getNickname().length() + 2 + bereplynickname.length() + contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new CommentMemberSpan(bean.getCustomerid(), i, recommendId, 3, recommend, helper), start, start + bean.getNickname().length() + 2 + bereplynickname.length() + contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The next comment's spans start where this one's text ended.
            start = builder.length();
        }
        helper.setText(R.id.tv_commentmembers, builder);
        TextView textView = helper.getView(R.id.tv_commentmembers);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps on this TextView.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * commentIndex -1 deletes the post itself with type 1; any other index deletes that inline
     * comment by its id with type 3. Cancel dismisses the dialog, while the delete branch only
     * sends the request.
     */
    public final void showDeleteDialog(final Recommend item, final BaseViewHolder helper, final int commentIndex) {
        DeleteDialog dialog = new DeleteDialog();
        dialog.setListener((dialog1, view) -> {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_delete:
                    int targetId = 0;
                    int type = 0;
                    if (commentIndex == -1) {
                        targetId = item.getId();
                        type = 1;
                    } else {
                        targetId = item.getCommens().get(commentIndex).getId();
                        type = 3;
                    }
                    // Inside the lambda this is still the adapter, so DeleteCommentCallback gets
                    // the adapter, the index and the post.
                    DataRequester.delete(lifecycleOwner, targetId, type, new DeleteCommentCallback(this, commentIndex, item));
                    break;
            }
        }).show(fragmentManager);
    }

    /**
     * Clickable span for inline comment text. action picks what a tap does: 1 opens the page of
     * customerId, 2 opens the delete dialog, and 3 opens the comment box to reply. It is an inner
     * class so it can reach the adapter's activity and dialog methods.
     */
    public class CommentMemberSpan extends ClickableSpan {
        public int customerId;
        public int action = 0; // 1 查看， 2 删除 ， 3 回复
        public Recommend recommend;
        public int recommendId;
        public int commentIndex;
        public BaseViewHolder holder;

        /**
         * Form used for whole-line spans; it stores the post and comment index that actions 2 and
         * 3 pass on.
         */
        public CommentMemberSpan(int customerId, int commentIndex, int recommendId, int action, Recommend recommend, BaseViewHolder helper) {
            this.customerId = customerId;
            this.action = action;
            this.recommend = recommend;
            this.recommendId = recommendId;
            this.commentIndex = commentIndex;
        }

        /**
         * Short form for nickname spans: only customerId and action are set, which is all action 1
         * reads.
         */
        public CommentMemberSpan(int customerId, int action, BaseViewHolder helper) {
            this.customerId = customerId;
            this.action = action;
        }

        @Override
        public void onClick(View widget) {
            // Highlights the tapped text in dark gray and posts HighlightResetTask to run one
            // second later on the clicking thread's looper.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(activity.getResources().getColor(android.R.color.darker_gray));
                new Handler().postDelayed(new HighlightResetTask(this, widget), 1000);
            }
            if (action == 1) {
                // Opening a profile needs no login; the page URL carries customerId as a query
                // parameter.
                Router.openWeb("https://community.example/System/UserPage?tab=2&CustomerId=" + customerId, "");
            } else {
                // Delete and reply need a logged-in user; a customer id of 0 gets a toast and the
                // login screen instead.
                if (UserManager.getInstance().getCustomerId() == 0) {
                    MessageUtil.showToast("您还未登录");
                    Router.toLogin();
                    return;
                }
                if (action == 2) {
                    showDeleteDialog(recommend, holder, commentIndex);
                } else if (action == 3) {
                    showCommentBox(recommend, holder, commentIndex);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only nickname spans get the nickname color. Since super is not called, spans for
            // actions 2 and 3 leave the paint color alone and keep the TextView's own text color.
            // Underlines are off for all of them.
            if (action == 1) {
                ds.setColor(activity.getResources().getColor(R.color.text_color_nick_name));
            }
            ds.setUnderlineText(false);
        }
    }
}
