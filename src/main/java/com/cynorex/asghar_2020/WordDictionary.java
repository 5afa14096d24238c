package com.cynorex.asghar_2020;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

/**
 * Singleton class for the dictionary.
 */
public class WordDictionary {
    /**
     * Holds the first dictionary built; later calls to getInstance ignore their stream.
     */
    private static WordDictionary instance;

    private Trie trie;

    protected WordDictionary(InputStream inputStream) {
        // An empty trie is in place at once, so suggest returns nothing until the background load
        // finishes.
        this.trie = new Trie();
        // The load runs off the main thread; this trie is replaced when it completes.
        new TrieLoader().execute(inputStream);
    }

    /**
     * @param inputStream The stream to the dictionary.
     * @return  The singleton instance of the dictionary.
     */
    public static WordDictionary getInstance(InputStream inputStream) {
        // Not synchronized, so the check and creation are meant for a single thread.
        if (instance == null) {
            instance = new WordDictionary(inputStream);
        }

        return instance;
    }

    /**
     * Asynchronously load the trie from the inputStream.
     */
    private class TrieLoader extends AsyncTask<InputStream, Void, Trie> {
        @Override
        protected Trie doInBackground(InputStream... inputStreams) {
            // The stream is closed whether reading succeeds or throws.
            try (InputStream inputStream = inputStreams[0]) {
                // The dictionary is read as UTF-8 text with one word per line.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                Trie trie = new Trie();

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Surrounding whitespace is trimmed; a blank line inserts the empty string.
                    trie.insert(line.trim());
                }

                return trie;
            }
            catch (Exception exception) {
                // On any read failure the error is logged and an empty trie is returned instead.
                DebugLogger.logError(TrieLoader.class.getName(), "Cannot load auto-complete trie for English", exception);
            }

            return new Trie();
        }

        @Override
        protected void onPostExecute(Trie trie) {
            // Runs on the main thread, so suggestions switch to the loaded trie in one step.
            WordDictionary.this.trie = trie;
        }
    }

    /**
     * @param word The word to find completions of.
     * @return A List of all possible completions of word.
     */
    public Collection<String> suggest(String word) {
        return this.trie.wordsWithPrefix(word);
    }
}
