/*
 * Wraps a given content view, which holds an emoji grid and a backspace control, in a PopupWindow,
 * and forwards their taps to listeners set later. If setSizeForSoftKeyboard is called before
 * showAtLocation, the popup registers itself for global layouts on the parent it was shown over.
 * Each later layout either resizes the popup to that view's height and reports it as open, or,
 * once the view is no longer shown, unregisters and reports the close. The content view must
 * contain emoji_backspace and an EmojiGridView with the id emoji_grid.
 */
package com.sollemex.asghar_emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;

/**
 * The emoji popup shown over the soft keyboard: the grid of emoji and a backspace control.
 */
public class EmojiPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface OnBackspaceClickedListener {
		void onBackspaceClicked(View view);
	}

	public interface SoftKeyboardListener {
		void onKeyboardOpen(int keyboardHeight);

		void onKeyboardClose();
	}

	private View keyboard;
	private boolean followKeyboard;
	private OnBackspaceClickedListener onBackspaceClickedListener;
	private SoftKeyboardListener softKeyboardListener;

	public EmojiPopup(View rootView, Context context) {
		super(context);
		setContentView(rootView);
		// The lookup runs once, here, so a content view without emoji_backspace throws
		// NullPointerException in the constructor.
		rootView.findViewById(R.id.emoji_backspace).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackspaceClickedListener != null) {
					onBackspaceClickedListener.onBackspaceClicked(v);
				}
			}
		});
	}

	/**
	 * The grid itself holds this listener, not the popup; the cast fails if emoji_grid is not an
	 * EmojiGridView.
	 */
	public void setOnEmojiClickedListener(EmojiGridView.OnEmojiClickedListener listener) {
		((EmojiGridView) getContentView().findViewById(R.id.emoji_grid)).setOnEmojiClickedListener(listener);
	}

	public void setOnBackspaceClickedListener(OnBackspaceClickedListener listener) {
		onBackspaceClickedListener = listener;
	}

	public void setSoftKeyboardListener(SoftKeyboardListener listener) {
		softKeyboardListener = listener;
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	/**
	 * Once shown, the popup takes the height of the keyboard it is shown over and follows it:
	 * the listener hears each layout of that keyboard while it shows, and its hiding.
	 */
	public void setSizeForSoftKeyboard() {
		// Only sets a flag, which is read at the next showAtLocation; calling this after the popup
		// is showing has no effect until it is shown again.
		followKeyboard = true;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		if (followKeyboard) {
			// keyboard is assigned only here, before the listener is registered, so onGlobalLayout
			// never runs with it null.
			keyboard = parent;
			keyboard.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}

	@Override
	public void onGlobalLayout() {
		if (keyboard.isShown()) {
			// A width of -1 keeps the current width, so only the height follows the keyboard view.
			update(-1, keyboard.getHeight());
			if (softKeyboardListener != null) {
				softKeyboardListener.onKeyboardOpen(keyboard.getHeight());
			}
		} else {
			// After one layout with the view hidden, the popup stops following it; a later
			// showAtLocation registers again.
			keyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			if (softKeyboardListener != null) {
				softKeyboardListener.onKeyboardClose();
			}
		}
	}
}
