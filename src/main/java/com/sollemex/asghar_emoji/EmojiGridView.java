/*
 * Builds a grid of emoji text from the names of the DrawableIds fields that start with emoji_,
 * turning each name's hex groups into code points, and shows one per cell through a plain
 * ArrayAdapter. A tap on a cell wraps that cell's string in an Emoji and passes it to the
 * listener, if one is set.
 */
package com.sollemex.asghar_emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.sollemex.asghar_emoji.emoji.Emoji;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of emoji, shown as text in the order DrawableIds declares its emoji_ fields. Each
 * field's name holds the emoji's code points in hex, joined by underscores.
 */
public class EmojiGridView extends GridView {

	public interface OnEmojiClickedListener {
		void onEmojiClicked(Emoji emoji);
	}

	private final List<String> emojis = new ArrayList<>();
	private OnEmojiClickedListener onEmojiClickedListener;

	public EmojiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (Field field : DrawableIds.class.getDeclaredFields()) {
			if (field.getName().startsWith("emoji_")) {
				StringBuilder emoji = new StringBuilder();
				// substring(6) drops the six-character emoji_ prefix; for example, a name
				// emoji_30_31 splits into 30 and 31 and yields the code points 48 and 49.
				for (String codePoint : field.getName().substring(6).split("_")) {
					// A group that is not hex makes parseInt throw NumberFormatException, which
					// fails the constructor.
					emoji.appendCodePoint(Integer.parseInt(codePoint, 16));
				}
				emojis.add(emoji.toString());
			}
		}
		setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emojis));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onEmojiClickedListener != null) {
					// The position indexes emojis directly because the adapter was built on that
					// same list, so cell order and list order always agree.
					onEmojiClickedListener.onEmojiClicked(new Emoji(emojis.get(position)));
				}
			}
		});
	}

	public void setOnEmojiClickedListener(OnEmojiClickedListener onEmojiClickedListener) {
		this.onEmojiClickedListener = onEmojiClickedListener;
	}
}
