/*
 * An image button that toggles between open and closed on each tap, swapping its picture and
 * telling an optional listener which state it entered.
 */
package com.renravel.zgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renravel.ncaaf2010.R;

/**
 * The gallery button on Home: a tap opens it, the next tap closes it, and the listener hears of
 * each.
 */
public class ZGallery extends ImageView implements View.OnClickListener {

	public interface OnZGalleryActionListener {
		void onOpen();

		void onClose();
	}

	private OnZGalleryActionListener listener;
	/**
	 * Starts false, matching the button image set in the constructor.
	 */
	private boolean open;

	public ZGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.zgallery_button);
		setOnClickListener(this);
	}

	public void setOnZGalleryActionListener(OnZGalleryActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the picture changes and before the listener is called, so onOpen
		// runs with the open image already set; with no listener only the picture changes.
		open = !open;
		setImageResource(open ? R.drawable.zgallery_opaque_bg_center : R.drawable.zgallery_button);
		if (listener != null) {
			if (open) {
				listener.onOpen();
			} else {
				listener.onClose();
			}
		}
	}
}
