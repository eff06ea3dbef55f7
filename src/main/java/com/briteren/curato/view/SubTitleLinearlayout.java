/*
 * Inflates a fixed layout into this RelativeLayout, sets its icon, title and arrow from XML
 * attributes, and can fill a member RecyclerView. The constructor must run before setTitle or
 * setList, because both use views found there. setList picks a grid or chip layout from a type
 * string and passes the data and that same type to ReportMemberAdapter.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.briteren.curato.R;
import com.briteren.curato.adapter.report.ReportMemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubTitleLinearlayout extends RelativeLayout{
    /**
     * setList compares against these two keys with equals. Any other string leaves the
     * RecyclerView without a newly set layout manager, but it still gets an adapter.
     */
    public static String singleItemType="single_item_list";
    public static String gridItemType="grid_item_list";
    private ImageView icon;
    private ImageView arrow;
    private TextView subtitle;
    private RecyclerView memberList;

    public SubTitleLinearlayout(Context context) {
        this(context,null);
    }

    public SubTitleLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this (true) makes the inflated views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.report_subtitle_linear_layout,this,true);
        icon=(ImageView)this.findViewById(R.id.icon);
        subtitle=(TextView) this.findViewById(R.id.subtitle);
        arrow=(ImageView)findViewById(R.id.arrow);
        //加载属性
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ReportSubTitleView);
        // -1 marks "no icon". The code reads index 0 as the icon resource, index 1 as arrow
        // visibility (default false) and index 2 as the title text.
        int iconId=typedArray.getResourceId(0,-1);
        String titleText=typedArray.getString(2);
        boolean arrowVisible=typedArray.getBoolean(1,false);
        typedArray.recycle();
        // With no icon attribute, the icon keeps whatever visibility the inflated layout gives it.
        if(iconId!=-1){
            icon.setImageResource(iconId);
            icon.setVisibility(VISIBLE);
        }
        if(arrowVisible){
            arrow.setVisibility(VISIBLE);
        }else{
            arrow.setVisibility(GONE);
        }
        subtitle.setText(titleText);
    }
    public void setList(List<String> data,String listType){
        // The grid manager places three items per row and is used for gridItemType. The chips
        // manager, built with the a/d/a chain, is used for singleItemType.
        ChipsLayoutManager chipsLayoutManager=ChipsLayoutManager.a(getContext()).d(1).a();
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(), 3);
        // The list is looked up and shown on each call, so calling setList again replaces its
        // adapter.
        memberList=(RecyclerView )findViewById(R.id.member_list);
        memberList.setVisibility(VISIBLE);
        if(listType.equals(gridItemType)){
            memberList.setLayoutManager(layoutManager);
        }else if(listType.equals(singleItemType)){
            memberList.setLayoutManager(chipsLayoutManager);
        }
        ReportMemberAdapter adapter=new ReportMemberAdapter(data,listType);
        memberList.setAdapter(adapter);
    }
     public void setTitle(String title){
        subtitle.setText(title);
     }
}
