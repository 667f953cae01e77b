/*
 * Describes one item row with a left icon, a centre text, a right text and a right icon, exposed
 * both as public fields and through getters and setters.
 */
package com.galrirex.fund.bean;

public class BaseItemLayout {

    /**
     * iconLeft is an int while iconRight is a String, so the two icons are supplied in different
     * forms; iconLeft reads 0 until set.
     */
    public int iconLeft;

    public String text;

    public String textRight;

    public String iconRight;

    public int getIconLeft() {
        return iconLeft;
    }

    public void setIconLeft(int iconLeft) {
        this.iconLeft = iconLeft;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextRight() {
        return textRight;
    }

    public void setTextRight(String textRight) {
        this.textRight = textRight;
    }

    public String getIconRight() {
        return iconRight;
    }

    public void setIconRight(String iconRight) {
        this.iconRight = iconRight;
    }
}
