/*
 * Wraps a platform GestureDetector that reports back to this class. Sideways flings become left or
 * right swipes, and scrolls and taps pass straight on to one listener. The owning view must hand
 * every MotionEvent to onTouch, because the detector sees only the events it is given.
 */
package com.renravel.woven;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches on a content view into swipes, scrolls and taps for a ContentGestureListener.
 */
public class ContentGestureDetector extends GestureDetector.SimpleOnGestureListener {

	public interface ContentGestureListener {
		void onSwipeLeft();

		void onSwipeRight();

		void onContentViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		void onSingleTapConfirmed(MotionEvent e);

		void onDoubleTap(MotionEvent e);
	}

	/** A fling must travel this far sideways, in pixels, to count as a swipe. */
	private static final int SWIPE_MIN_DISTANCE = 100;

	private final ContentGestureListener listener;
	private final GestureDetector detector;

	public ContentGestureDetector(ContentGestureListener listener) {
		this.listener = listener;
		// The detector calls back into this object's overrides.
		detector = new GestureDetector(this);
	}

	public boolean onTouch(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null) {
			// Without the down event there is no start point to measure from.
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// Mostly sideways and far enough: a swipe to the left or right.
		if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(dx) < Math.abs(dy)) {
			return false;
		}
		// The sign of dx picks the side: a move from x = 300 to x = 150 gives dx = -150, a left
		// swipe when dy is 40. A dx of 80, or a dx of 120 with a dy of -130, was already rejected
		// above.
		if (dx < 0) {
			listener.onSwipeLeft();
		} else {
			listener.onSwipeRight();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		listener.onContentViewScroll(e1, e2, distanceX, distanceY);
		// Returns false so that scrolls and taps are not reported as consumed; only a fling taken
		// as a swipe returns true.
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listener.onSingleTapConfirmed(e);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap(e);
		return false;
	}
}
