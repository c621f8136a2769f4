/*
 * Mutable holder for text styling values passed by getters and setters. The three-argument
 * constructor derives sizes by dividing fixed numbers by the screen width, so they are fractions
 * of the width, and the no-argument constructor uses it with empty strings. The eleven-argument
 * constructor stores every value as given, with no scaling. Font path, fake bold, highlight shadow
 * width and limit width are set by no constructor, so they keep their defaults until their setters
 * run.
 */
package com.dalveren.sz.sspeditor;

import com.dalveren.sz.sargeras.utils.SSPEditorUtils;

public class SSPEditorTextParameter {

    private static final String TAG = "SSPEditorTextParameter";

    private String text;
    private double textFontSize;
    private String textFontPath;
    private String textColorString;
    private String textBgColorString;
    private double horizontalMargin;
    private double horizontalPadding;
    private double verticalPadding;
    private double cornerRadius;
    private double shadowOffsetX;
    private double shadowOffsetY;
    private double shadowRadius;
    private String shadowColorString;
    /**
     * Stays 0.0 until setHighlightShadowWidth is called.
     */
    private double highlightShadowWidth;
    /**
     * Primitive field behind a Boolean getter and setter, so setFakeBold(null) throws
     * NullPointerException on unboxing; it defaults to false.
     */
    private boolean fakeBold;
    /**
     * Stays 0.0 until setLimitWidth is called.
     */
    private double limitWidth;

    public SSPEditorTextParameter() {
        this("", "", "");
    }

    public SSPEditorTextParameter(String text, String textColorString, String textBgColorString) {
        // A width of 0 would make these sizes Infinity and the shadow offsets NaN, since the
        // divisions are done in double.
        int width = SSPEditorUtils.getScreenWidth();

        this.text = text;
        // Example: a width of 1080 gives 32/1080, about 0.0296 of the screen width.
        this.textFontSize = 32.0 / (double) width;
        this.textColorString = textColorString;
        this.textBgColorString = textBgColorString;

        this.horizontalMargin = 20.0 / (double) width;
        this.horizontalPadding = 12.0 / (double) width;
        this.verticalPadding = 4.0 / (double) width;
        this.cornerRadius = 6.0 / (double) width;

        // A fixed shadow color string; only this constructor sets one, so the eleven-argument
        // constructor leaves it null.
        this.shadowColorString = "#40000000";
        // 0.0 divided by a positive width is 0, so both offsets start at zero. The shadow radius
        // reuses the corner radius, 6/width.
        this.shadowOffsetX = 0.0 / (double) width;
        this.shadowOffsetY = this.shadowOffsetX;
        this.shadowRadius = this.cornerRadius;
    }

    /**
     * Takes sizes as already scaled and stores them unchanged; shadow color, font path and the
     * other unlisted fields keep their defaults.
     */
    public SSPEditorTextParameter(String text, double textFontSize, String textColorString, String textBgColorString, double horizontalMargin, double horizontalPadding, double verticalPadding, double cornerRadius, double shadowOffsetX, double shadowOffsetY, double shadowRadius) {
        this.text = text;
        this.textFontSize = textFontSize;
        this.textColorString = textColorString;
        this.textBgColorString = textBgColorString;

        this.horizontalMargin = horizontalMargin;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.cornerRadius = cornerRadius;

        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.shadowRadius = shadowRadius;
    }

    public double getCornerRadius() {
        return cornerRadius;
    }

    public Boolean getFakeBold() {
        return fakeBold;
    }

    public double getHighlightShadowWidth() {
        return highlightShadowWidth;
    }

    public double getHorizontalMargin() {
        return horizontalMargin;
    }

    public double getHorizontalPadding() {
        return horizontalPadding;
    }

    public double getLimitWidth() {
        return limitWidth;
    }

    public String getShadowColorString() {
        return shadowColorString;
    }

    public double getShadowOffsetX() {
        return shadowOffsetX;
    }

    public double getShadowOffsetY() {
        return shadowOffsetY;
    }

    public double getShadowRadius() {
        return shadowRadius;
    }

    public String getText() {
        return text;
    }

    public String getTextBgColorString() {
        return textBgColorString;
    }

    public String getTextColorString() {
        return textColorString;
    }

    /**
     * Null unless setTextFontPath was called, because no constructor sets it.
     */
    public String getTextFontPath(){
        return textFontPath;
    }

    public double getTextFontSize() {
        return textFontSize;
    }

    public double getVerticalPadding() {
        return verticalPadding;
    }

    public void setCornerRadius(double cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setFakeBold(Boolean fakeBold) {
        this.fakeBold = fakeBold;
    }

    public void setHighlightShadowWidth(double highlightShadowWidth) {
        this.highlightShadowWidth = highlightShadowWidth;
    }

    public void setHorizontalMargin(double horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setHorizontalPadding(double horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setLimitWidth(double limitWidth) {
        this.limitWidth = limitWidth;
    }

    public void setShadowColorString(String shadowColorString) {
        this.shadowColorString = shadowColorString;
    }

    public void setShadowOffsetX(double shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public void setShadowOffsetY(double shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public void setShadowRadius(double shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextBgColorString(String textBgColorString) {
        this.textBgColorString = textBgColorString;
    }

    public void setTextColorString(String textColorString) {
        this.textColorString = textColorString;
    }

    public void setTextFontPath(String textFontPath){
        this.textFontPath = textFontPath;
    }

    public void setTextFontSize(double textFontSize) {
        this.textFontSize = textFontSize;
    }

    public void setVerticalPadding(double verticalPadding) {
        this.verticalPadding = verticalPadding;
    }
}
