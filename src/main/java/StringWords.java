/**
 * <p>Allows you to access the words in a string.</p>
 * <p>For applications like parsing text into typeset output,
 * or data input processing.</p>
 */

public class StringWords {
    private String source;
    private int nwords;
    private int nseparators;

    /**
     * <p>Initializes this string words class with the given
     * string.</p>
     */
    public StringWords(String s) {
        source = s;
        // The counts are fixed here and size every result array later. A null string throws
        // NullPointerException at this point.
        CountWordsAndSeparators();
    }

    /**
     * <p>Gets words and whitespace separators; separators
     * are kept separate from the words, but are not
     * counted as words themselves.</p>
     */
    public String[] GetWordsAndSeparators() {
        return GetWordsAndSeparators(true);
    }

    /**
     * <p>Gets just the words, not whitespace; separators
     * are just ignored.</p>
     */
    public String[] GetWords() {
        return GetWordsAndSeparators(false);
    }

    private void CountWordsAndSeparators() {
        nwords = 0; nseparators = 0;
        boolean inWord = false;
        boolean inSeparator = false;
        for(int i=0; i<source.length(); i++) {
            // A run of consecutive whitespace counts as one separator. For example, "a  b " gives
            // 2 words and 2 separators.
            if(Character.isWhitespace(source.charAt(i))) {
                if(inSeparator==false) {
                    nseparators++;
                    inSeparator = true;
                    inWord = false;
                }
            } else {
                if(inWord==false) {
                    nwords++;
                    inSeparator = false;
                    inWord = true;
                }
            }
        }
    }

    public String[] GetWordsAndSeparators(boolean keepSeparators) {
        boolean inWord = false;
        boolean inSeparator = false;
        int ws = 0, m = 0, i = 0;
        String words[];
        // With separators kept, words and separators alternate as in the source. "a  b " gives
        // {"a", "  ", "b", " "}. An empty string gives an empty array.
        if(keepSeparators)
            words = new String[nwords+nseparators];
        else
            words = new String[nwords];

        while(i<source.length()) {
            if(Character.isWhitespace(source.charAt(i))) {
                if(inWord==true) {
                    // Ends the word that started at ws.
                    words[m++] = source.substring(ws, i);
                }
                if(inSeparator==false) {
                    ws = i;
                    inSeparator = true;
                    inWord = false;
                }
            } else {
                // Ends the separator run that started at ws. It is only emitted when separators
                // are kept.
                if(keepSeparators && inSeparator) {
                    words[m++] = source.substring(ws, i);
                }
                if(inWord==false) {
                    ws = i;
                    inSeparator = false;
                    inWord = true;
                }
            }
            i++;
        }

        // Emits the trailing run, which has no following character to close it.
        if(inWord==true || (inSeparator==true && keepSeparators==true))
            words[m++] = source.substring(ws);
        return words;
    }
}
