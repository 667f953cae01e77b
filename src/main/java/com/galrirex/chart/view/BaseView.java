/*
 * A base view that implements the drawing hook and a small dispatch registry. drawService and
 * doMethod do nothing here. Registered INotifyBean entries are kept in mNotifyList in insertion
 * order, with duplicates allowed, and notifyEntity passes its arguments on to every entry whose
 * runtime class is exactly the class given.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有View公用的方法
 * 
 */
public class BaseView extends View implements ITouchNotify, INotifyBean,
		IDrawBLL {
	protected List<INotifyBean> mNotifyList = new ArrayList<INotifyBean>();

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseView(Context context) {
		super(context);
	}
	
	@Override
	public void drawService(Canvas canvas, View view){
		
	}

	@Override
	public void doMethod(Object... objs) {

	}

	@Override
	public void Add(INotifyBean entity) {
		mNotifyList.add(entity);
	}

	@Override
	public boolean remove(INotifyBean entity) {
		return mNotifyList.remove(entity);
	}

	@Override
	public void removeAll() {
		mNotifyList.removeAll(mNotifyList);
	}

	/**
	 * 将动作分派给类型与cls相同的INotifyBean执行
	 */
	@Override
	public void notifyEntity(Class<? extends View> cls, Object... objs) {
		for (INotifyBean e : mNotifyList) {
			// The check uses ==, so subclasses of cls are not matched, and any null entry added
			// through Add is skipped.
			if (e != null && e.getClass() == cls) {
				e.doMethod(objs);
			}
		}
	}
}
