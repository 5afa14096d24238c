package com.sollemex.asghar_emoji.emoji;

/**
 * One emoji, held as its text.
 */
public class Emoji {
	/**
	 * No check is made here, so null or any text is kept as given.
	 */
	private final String emoji;

	public Emoji(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
