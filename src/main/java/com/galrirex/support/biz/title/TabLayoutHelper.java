/*
 * Holds references into a title bar that has a TabLayout plus two left and two right slots, each
 * with an image. The constructor looks up every child once. The listener constructor then attaches
 * one shared click listener to the back view and the three other slot views, so the listener must
 * tell clicks apart by view. Show and hide calls go through ViewUtils, and the image setters
 * change backgrounds.
 */
package com.galrirex.support.biz.title;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.galrirex.support.R;
import com.galrirex.support.utils.ViewUtils;

public class TabLayoutHelper {

    public View titleLayout;

    //设备显示的view
    private View backView;

    private View leftView02;

    private TabLayout tabLayout;

    private View rightView01;

    private View rightView02;


    //返回上一级的图标
    private ImageView leftImage01;
    private ImageView leftImage02;
    private ImageView rightImage01;
    private ImageView rightImage02;

    private View.OnClickListener onClickListener;

    /**
     * With a null layout every field stays null, so any later show, hide or image call would
     * dereference null.
     */
    public TabLayoutHelper(View titleLayout) {
        this.titleLayout = titleLayout;
        if (this.titleLayout != null){
            backView = this.titleLayout.findViewById(R.id.Left_back);
            leftView02 = this.titleLayout.findViewById(R.id.Left_02);
            tabLayout = (TabLayout) this.titleLayout.findViewById(R.id.tabs);
            rightView01 = this.titleLayout.findViewById(R.id.right_01);
            rightView02 = this.titleLayout.findViewById(R.id.right_02);

            leftImage01 = (ImageView) this.titleLayout.findViewById(R.id.left_image_01);
            leftImage02 = (ImageView) this.titleLayout.findViewById(R.id.left_image_02);
            rightImage01 = (ImageView) this.titleLayout.findViewById(R.id.right_image_01);
            rightImage02 = (ImageView) this.titleLayout.findViewById(R.id.right_image_02);
        }
    }

    public TabLayoutHelper(View titleLayout,View.OnClickListener onClickListener) {
        this(titleLayout);
        this.onClickListener = onClickListener;
        setClickEvent();
    }

    /**
     * There are no null checks, so the layout must contain Left_back, Left_02, right_01 and
     * right_02.
     */
    private void setClickEvent(){
        backView.setOnClickListener(onClickListener);
        leftView02.setOnClickListener(onClickListener);
        rightView01.setOnClickListener(onClickListener);
        rightView02.setOnClickListener(onClickListener);
    }

    /**
     * Each show and hide pair passes a fixed flag to ViewUtils.setVisible for one slot.
     */
    public void showLeftView02() {
        ViewUtils.setVisible(leftView02,true);
    }


    public void hideLeftView02(){
        ViewUtils.setVisible(leftView02,false);
    }

    public void showRightView01(){
        ViewUtils.setVisible(rightView01,true);
    }

    public void hideRightView01(){
        ViewUtils.setVisible(rightView01,false);
    }

    public void showRightView02(){
        ViewUtils.setVisible(rightView02,true);
    }

    public void hideRightView02(){
        ViewUtils.setVisible(rightView02,false);
    }


    /**
     * Sets the background drawable of the first left image, not its image source; id is a drawable
     * resource id.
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

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Replaces only the stored reference; the TabLayout inside titleLayout is left as it is.
     */
    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
