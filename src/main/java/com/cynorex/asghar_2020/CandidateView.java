package com.cynorex.asghar_2020;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The word bar above the keyboard: one tappable word each, and a tap on word i picks candidate i.
 */
public class CandidateView extends LinearLayout {
	private myanmer_ij service;
	private List<String> suggestions = new ArrayList<>();

	public CandidateView(Context context) {
		super(context);
	}

	public void setService(myanmer_ij service) {
		this.service = service;
	}

	/**
	 * Shows the words in order; null shows none.
	 */
	public void setCandidates(List<String> words, String[][] wordChoices, String typedWord,
			boolean completionsAvailable, boolean typedWordValid) {
		removeAllViews();
		// The list is copied, so later changes to the caller's list do not reach the bar. Null
		// gives an empty list, which getSuggestions then returns.
		suggestions = words != null ? new ArrayList<>(words) : new ArrayList<String>();
		for (int i = 0; i < suggestions.size(); i++) {
			// Each listener keeps its own final copy of the position, so word i always picks
			// candidate i.
			final int index = i;
			TextView word = new TextView(getContext());
			word.setText(suggestions.get(i));
			word.setPadding(20, 10, 20, 10);
			word.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// setService must have been called before any word can be tapped.
					service.pickCandidate(index);
				}
			});
			addView(word);
		}
	}

	public List<String> getSuggestions() {
		return suggestions;
	}

	public void clearCompletions() {
		setCandidates(null, null, "", false, false);
	}
}
