/*
 * Wraps a generic title bar with a centred title, two left slots and three right slots, and looks
 * up each child view once from titleLayout. When built with a listener, it attaches one shared
 * OnClickListener to every slot it finds, so the handler must branch on the clicked view. Text
 * setters write into title_text and right_text_03, show methods toggle visibility through
 * ViewUtils, and image setters change backgrounds. The getters and setters on the image and text
 * fields only swap stored references.
 */
package com.galrirex.support.biz.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.support.R;
import com.galrirex.support.utils.ViewUtils;

public class TitleHelper {

    /**
     * Public, and also returned by getTitleLayout. showAllTitleView and setTitleBackground act on
     * this root view.
     */
    public View titleLayout;
    //设备显示的view
    private View backView;
    private View leftView02;
    private View titleView;
    private View rightView01;
    private View rightView02;
    private View rightView03;

    //返回上一级的图标
    private ImageView leftImage01;
    private ImageView leftImage02;
    private ImageView rightImage01;
    private ImageView rightImage02;
    //展示文字的部分
    private TextView titleText;
    private TextView rightText03;

    private View.OnClickListener onClickListener;

    /**
     * A null layout leaves every child reference null, so later calls that use those references
     * would throw NullPointerException.
     */
    public TitleHelper(View titleLayout) {
        this.titleLayout = titleLayout;
        if (this.titleLayout != null){
            backView = this.titleLayout.findViewById(R.id.Left_back);
            leftView02 = this.titleLayout.findViewById(R.id.Left_02);
            titleView = this.titleLayout.findViewById(R.id.center_title);
            rightView01 = this.titleLayout.findViewById(R.id.right_01);
            rightView02 = this.titleLayout.findViewById(R.id.right_02);
            rightView03 = this.titleLayout.findViewById(R.id.right_03);

            leftImage01 = (ImageView) this.titleLayout.findViewById(R.id.left_image_01);
            leftImage02 = (ImageView) this.titleLayout.findViewById(R.id.left_image_02);
            titleText = (TextView) this.titleLayout.findViewById(R.id.title_text);
            rightImage01 = (ImageView) this.titleLayout.findViewById(R.id.right_image_01);
            rightImage02 = (ImageView) this.titleLayout.findViewById(R.id.right_image_02);
            rightText03 = (TextView) this.titleLayout.findViewById(R.id.right_text_03);
        }
    }

    public TitleHelper(View titleLayout,View.OnClickListener onClickListener) {
        this(titleLayout);
        this.onClickListener = onClickListener;
        setClickEvent();
    }

    /**
     * Left_back and center_title are required when a listener is given. The other slots are
     * optional and are skipped when they are missing from the layout.
     */
    private void setClickEvent(){
        backView.setOnClickListener(onClickListener);
        if (leftView02 != null){
            leftView02.setOnClickListener(onClickListener);
        }
        titleView.setOnClickListener(onClickListener);

        if (rightView01 != null)
            rightView01.setOnClickListener(onClickListener);

        if (rightView02 != null)
            rightView02.setOnClickListener(onClickListener);

        if (rightView03 != null){
            rightView03.setOnClickListener(onClickListener);
        }
    }

    /**
     * There are two overloads: a String sets literal text, and an int is read by TextView as a
     * string resource id.
     */
    public void setTitle(String title){
        titleText.setText(title);
    }

    public void setTitle(int titleResource){
        titleText.setText(titleResource);
    }

    //展示文字部份的显示
    public void showTitleText(boolean isshow){
        // Toggles the whole center_title container, not only the text view inside it.
        ViewUtils.setVisible(titleView,isshow);
    }

    /**
     * Same overload pair as setTitle, but for the right-hand text slot right_text_03.
     */
    public void setRightTitle(int titleId){
        rightText03.setText(titleId);
    }

    public void setRightTitle(String title){
        rightText03.setText(title);
    }


    /**
     * Each slot takes its visibility as a flag instead of separate show and hide methods.
     */
    public void showLeftView02(boolean isshow) {
        ViewUtils.setVisible(leftView02,isshow);
    }

    public void showRightView01(boolean isshow){
        ViewUtils.setVisible(rightView01,isshow);
    }

    public void showRightView02(boolean isshow){
        ViewUtils.setVisible(rightView02,isshow);
    }

    public void showRightView03(boolean isshow){
        ViewUtils.setVisible(rightView03,isshow);
    }

    /**
     * Each image setter takes a drawable resource id and sets it as the background of the matching
     * ImageView.
     */
    public void setLeftBackImage(int id){
        leftImage01.setBackgroundResource(id);
    }

    public void setLeftImage02(int id){
        leftImage02.setBackgroundResource(id);
    }

    public void setRightImage01(int id){
        rightImage01.setBackgroundResource(id);
    }

    public void setRightImage02(int id){
        rightImage02.setBackgroundResource(id);
    }

    /**
     * Shows or hides the root view, and with it every slot.
     */
    public void showAllTitleView(boolean isshow){
        ViewUtils.setVisible(titleLayout,isshow);
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    /**
     * color is passed to setBackgroundColor as a raw colour value, so a colour resource id given
     * here would be read as a colour, not resolved.
     */
    public void setTitleBackground(int color){
        titleLayout.setBackgroundColor(color);
    }

    public ImageView getLeftImage01() {
        return leftImage01;
    }

    /**
     * Swapping this reference makes later setLeftBackImage calls act on the new view; the layout
     * itself is unchanged.
     */
    public void setLeftImage01(ImageView leftImage01) {
        this.leftImage01 = leftImage01;
    }

    public ImageView getLeftImage02() {
        return leftImage02;
    }

    public void setLeftImage02(ImageView leftImage02) {
        this.leftImage02 = leftImage02;
    }

    public ImageView getRightImage01() {
        return rightImage01;
    }

    public void setRightImage01(ImageView rightImage01) {
        this.rightImage01 = rightImage01;
    }

    public ImageView getRightImage02() {
        return rightImage02;
    }

    public void setRightImage02(ImageView rightImage02) {
        this.rightImage02 = rightImage02;
    }

    public TextView getRightText03() {
        return rightText03;
    }

    public void setRightText03(TextView rightText03) {
        this.rightText03 = rightText03;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }
}
