package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the media router library's cast button (not served): a plain view; the project's
 * MediaRouteButtonCustom decides its visibility and clicks.
 */
public class MediaRouteButton extends View {
	public MediaRouteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
