package com.etsy.android.grid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in beside the served grid library's DynamicHeightImageView (this class is not in it):
 * a TextView whose width follows its height times a ratio; a ratio of 0 leaves the measure as is.
 */
public class DynamicwidthTextView extends TextView {
	private double mWidthRatio;

	public DynamicwidthTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWidthRatio(double ratio) {
		if (ratio != mWidthRatio) {
			mWidthRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mWidthRatio > 0) {
			int height = getMeasuredHeight();
			setMeasuredDimension((int) (height * mWidthRatio), height);
		}
	}
}
