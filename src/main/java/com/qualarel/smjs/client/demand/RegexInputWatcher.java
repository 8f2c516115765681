/*
 * Removes disallowed characters from an EditText as the user types. A pattern code picks a base
 * character class and extra allowed characters are appended to it. After each change the text is
 * rewritten and the cursor is moved back into place. Subclasses react to the cleaned text through
 * onFiltered.
 */
package com.qualarel.smjs.client.demand;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class RegexInputWatcher implements TextWatcher {
    private String pattern = "";
    /**
     * Re-entrancy guard: setText inside afterTextChanged fires this watcher again, and the flag
     * turns that nested call into a no-op.
     */
    boolean ready = true;
    private EditText editText;

    /**
     * Codes 1 to 7 combine CJK ideographs, Latin letters and digits; any other code keeps the
     * initial pattern.
     */
    public RegexInputWatcher(EditText editText, int pattern, String allowed) {
        this.editText = editText;
        if(pattern == 1) {
            this.pattern = buildPattern("\u4e00-\u9fa5" + allowed);
        } else if(pattern == 2) {
            this.pattern = buildPattern("a-zA-Z" + allowed);
        } else if(pattern == 3) {
            this.pattern = buildPattern("\u4e00-\u9fa5a-zA-Z" + allowed);
        } else if(pattern == 4) {
            this.pattern = buildPattern("0-9" + allowed);
        } else if(pattern == 5) {
            this.pattern = buildPattern("\u4e00-\u9fa50-9" + allowed);
        } else if(pattern == 6) {
            this.pattern = buildPattern("a-zA-Z0-9" + allowed);
        } else if(pattern == 7) {
            this.pattern = buildPattern("\u4e00-\u9fa5a-zA-Z0-9" + allowed);
        }
    }

    public RegexInputWatcher(EditText editText, int pattern) {
        this(editText, pattern, "");
    }

    private String buildPattern(String allowed) {
        // The class is negated, so it matches each character to remove; for example code 4 with
        // allowed "." gives [^0-9.].
        return "[^" + allowed + "]";
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(ready) {
            ready = false;
            String original = editText.getText().toString().trim();

            int originalLength = editText.getText().length();
            int pos = editText.getSelectionStart();

            String filtered = original.replaceAll(pattern, "");

            // The comparison is against the untrimmed text, so trimming surrounding spaces alone
            // also causes a rewrite.
            if(!filtered.equals(editText.getText().toString()))
                editText.setText(filtered);

            //turn to correct position
            pos = pos - (originalLength - filtered.length());

            // Each removed character shifts the cursor left. Under code 2, "ab1c" with the cursor
            // at 4 becomes "abc", so pos = 4 - (4 - 3) = 3. An out-of-range index is swallowed.
            try {
                editText.setSelection(pos);
            } catch (Exception e) {}
            onFiltered(filtered);
            ready = true;
        }
    }

    /**
     * Hook called with the filtered text after each pass; it does nothing by default.
     */
    public void onFiltered(String text) {

    }
}
