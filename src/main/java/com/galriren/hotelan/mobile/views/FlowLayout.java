/*
 * Places children in rows from left to right in two passes that must agree. onMeasure runs the
 * wrapping rule to size the view as the widest row by the sum of row heights, and onLayout repeats
 * the same rule to place each child at its measured size. GONE children take no space in either
 * pass. A child wider than the whole width still gets a row of its own, never an empty row before
 * it.
 */
package com.galriren.hotelan.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit in the
 * width. Used for the employee buttons of the login screen.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Without a width limit everything goes in one row
		int maxAncho = (widthMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

		int x = 0;
		int altoFila = 0;
		int alto = 0;
		int ancho = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View hijo = getChildAt(i);
			if (hijo.getVisibility() == GONE)
				continue;
			measureChild(hijo, widthMeasureSpec, heightMeasureSpec);
			int w = hijo.getMeasuredWidth();
			int h = hijo.getMeasuredHeight();
			//Nueva fila
			if (x > 0 && x + w > maxAncho) {
				alto += altoFila;
				x = 0;
				altoFila = 0;
			}
			x += w;
			altoFila = Math.max(altoFila, h);
			ancho = Math.max(ancho, x);
		}
		alto += altoFila;

		setMeasuredDimension(
				resolveSize(ancho + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(alto + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same rows as onMeasure, within the width given to this view
		int maxX = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int altoFila = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View hijo = getChildAt(i);
			if (hijo.getVisibility() == GONE)
				continue;
			int w = hijo.getMeasuredWidth();
			int h = hijo.getMeasuredHeight();
			//Nueva fila
			if (x > getPaddingLeft() && x + w > maxX) {
				y += altoFila;
				x = getPaddingLeft();
				altoFila = 0;
			}
			hijo.layout(x, y, x + w, y + h);
			x += w;
			altoFila = Math.max(altoFila, h);
		}
	}
}
