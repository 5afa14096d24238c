package com.cynorex.asghar_2020;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trie data structure.
 */
public class Trie {

    /**
     * Each node holds one child per next character; the key is the character that extends this
     * node's prefix.
     */
    protected final Map<Character, Trie> children;
    /**
     * The full string from the root to this node; null only at the root.
     */
    protected String prefix;
    /**
     * True when some inserted word ends exactly at this node, so prefixes of longer words are not
     * reported unless inserted themselves.
     */
    protected boolean endOfWord = false;

    public Trie() {
        this(null);
    }

    private Trie(String prefix) {
        this.prefix = prefix;
        this.children = new HashMap<Character, Trie>();
    }

    /**
     * Adds a child node with the given character.
     */
    protected void addChild(char character) {
        // The root has a null prefix, so its children start a fresh one-character string instead
        // of concatenating onto null.
        String newPrefix = (this.prefix == null) ? Character.toString(character) :
                this.prefix + character;
        this.children.put(character, new Trie(newPrefix));
    }

    /**
     * Collect all words in the trie.
     *
     * @return A List of all children Strings
     */
    protected Collection<String> collectWords() {
        List<String> results = new ArrayList<String>();

        // The root's prefix is null, so an inserted empty string would add null to the results
        // here.
        if (this.endOfWord) {
            results.add(this.prefix);
        }

        // Children sit in a HashMap, so the order of the returned words is not alphabetical.
        for (Map.Entry<Character, Trie> entry : this.children.entrySet()) {
            results.addAll(entry.getValue().collectWords());
        }

        return results;
    }

    /**
     * @param prefix The prefix to look up.
     * @return A List of all Strings in the trie that begin with the specified prefix.
     */
    public Collection<String> wordsWithPrefix(String prefix) {
        Trie current = this;

        // An empty prefix leaves current at the root and returns every word in the trie.
        for (char c : prefix.toCharArray()) {
            if (!current.children.containsKey(c)) {
                // An absent path ends the search at once with an immutable empty list.
                return Collections.emptyList();
            }

            current = current.children.get(c);
        }

        return current.collectWords();
    }

    /**
     * Inserts a word into the trie
     *
     * @param word The word to insert.
     */
    public void insert(String word) {
        if (word == null) {
            throw new IllegalArgumentException("Cannot add null to a Trie");
        }

        // Start with the current instance, the root.
        Trie current = this;

        // Inserting the same word twice creates no new nodes and only sets the end flag again.
        for (char character : word.toCharArray()) {
            if (!current.children.containsKey(character)) {
                current.addChild(character);
            }

            current = current.children.get(character);
        }

        // An empty word marks the root itself as a word end.
        current.endOfWord = true;
    }
}
