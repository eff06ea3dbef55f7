/*
 * Blocks touches from reaching its children while the linked DragLayout is in any state other than
 * Close, and closes it when the finger lifts. When the DragLayout is closed, touches are handled
 * as in a plain RelativeLayout.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 重写RelativeLayout处理事件冲突问题
 */
public class MyRelativeLayout extends RelativeLayout {

	/**
	 * Both touch handlers read this, so setDragLayout must be called before the first touch
	 * arrives.
	 */
	private DragLayout dragLayout;
	
	public MyRelativeLayout(Context context) {
		super(context);
	}
	
	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
		// Intercepting whenever the DragLayout is not closed sends the whole gesture to
		// onTouchEvent instead of to the children.
		return dragLayout.getStatus() != DragStatus.Close || super.onInterceptTouchEvent(ev);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragLayout.getStatus() != DragStatus.Close) {
			// Every event is consumed, but only the final ACTION_UP triggers close().
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dragLayout.close();
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	public void setDragLayout(DragLayout dragLayout) {
		this.dragLayout = dragLayout;
	}

}
