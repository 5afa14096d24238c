/*
 * Extends the platform Keyboard so that every key parsed from the XML layout becomes an OffsetKey,
 * and remembers the key whose first code is 10 so that updateActionLabel can later restyle it from
 * an editor's action id. The key is captured inside createKeyFromXml, which the Keyboard
 * constructor calls while parsing, so updateActionLabel has a key to change only if the layout
 * held one with that code.
 */
package com.cynorex.asghar_2020;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;

/**
 * Keyboard class for "Enter"-key.
 */
public class EnterKeyboard extends Keyboard {
    /**
     * Set during super() through createKeyFromXml; because it has no initializer, it is not reset
     * to null afterwards. If several keys have code 10, the last one parsed wins.
     */
    private Key enterKey;

    public EnterKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    // Sets the proper label and icon for the enter key based on the editor's action id.
    void updateActionLabel(Resources resources, int action) {
        if (enterKey == null) {
            return;
        }

        // Masking keeps the action bits plus the no-enter flag, so an editor that sets
        // IME_FLAG_NO_ENTER_ACTION never matches a named case and falls through to default.
        switch (action & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // The icon branches clear the label but leave iconPreview unchanged, while the
                // text branches clear both icon and iconPreview.
                enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_search_holo_dark);
                enterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_send_key);
                break;
            default:
                enterKey.icon = resources.getDrawable(R.drawable.next);
                enterKey.label = null;
                break;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new OffsetKey(res, parent, x, y, parser);

        if (key.codes[0] == 10) {
            enterKey = key;
        }

        return key;
    }

    static class OffsetKey extends Key {
        public OffsetKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        /**
         * Example: a cancel key spanning y 100 to 150 accepts touches from 110 to 160, so its hit
         * area moves downward.
         */
        @Override
        public boolean isInside(int x, int y) {
            // Keys with code KEYCODE_CANCEL (-3) get their touch area shifted by 10 pixels.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
    }
}
