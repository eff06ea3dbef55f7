/*
 * Shows a text with an icon and parses that text as three "-"-separated integers for the year,
 * month and day getters; setText and setContentTxt behave identically.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

public class ArrowTextView extends LinearLayout{

    private TextView textView;
    private ImageView iconView;

    public ArrowTextView(Context context) {
        this(context, null);
    }

    public ArrowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_arrow_textview,this);
        textView = (TextView) findViewById(R.id.tv);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void setText(String text){
        textView.setText(text);
        invalidate();
    }

    public void setContentTxt(String text){
        textView.setText(text);
        invalidate();
    }

    public String getContentText(){
        return textView.getText().toString();
    }

    public void setIcon(int resId){
        iconView.setImageResource(resId);
        invalidate();
    }

    public void onPressed(){

    }

    public void onReleased(){

    }

    public String getText(){
        return textView.getText().toString();
    }

    public int getYear(){
        // Each getter needs the matching part to be a plain integer, or parseInt throws.
        return Integer.parseInt(textView.getText().toString().split("-")[0]);
    }

    public int getMonth(){
        // The month is zero-based: a second part of 3 returns 2.
        return Integer.parseInt(textView.getText().toString().split("-")[1]) - 1;
    }

    public int getDay(){
        return Integer.parseInt(textView.getText().toString().split("-")[2]);
    }

}
