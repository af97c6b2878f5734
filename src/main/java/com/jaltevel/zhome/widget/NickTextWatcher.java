/*
 * A TextWatcher for one EditText that strips disallowed characters on every change and then cuts
 * the text to a maximum length. The default maximum is 7. The count field links the two callbacks:
 * onTextChanged stores the length after filtering, and afterTextChanged trims when that length
 * exceeds the maximum.
 */
package com.jaltevel.zhome.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NickTextWatcher implements TextWatcher {

    private int cou = 0;
    private EditText editText;
    private int selectionEnd;
    private int mMaxLenth = 7;

    public NickTextWatcher(EditText editText) {
        selectionEnd = 0;
        this.editText = editText;
    }

    public NickTextWatcher(EditText editText, int maxLenth) {
        selectionEnd = 0;
        this.editText = editText;
        this.mMaxLenth = maxLenth;
    }


    /**
     * Runs the filter over the whole current text. Calling setText here makes the watcher run
     * again, but the second pass finds nothing to strip and does not call setText. The equality
     * check is what stops this from repeating forever.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cou = before + count;

        String editable = editText.getText().toString();
        String str = passwordFilter(editable);

        if (!editable.equals(str)) {
            editText.setText(str);
        }
        // Moves the cursor to the end after any rewrite. For example, "a b#c" becomes "abc" with
        // the cursor at position 3.
        editText.setSelection(editText.length());//设置新光标所在的位置

        cou = editText.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor sits at the end, so this deletes everything past the limit. With a limit of 7
        // and 9 characters, delete(7, 9) keeps the first 7.
        if (cou > mMaxLenth) {
            selectionEnd = editText.getSelectionEnd();
            s.delete(mMaxLenth, selectionEnd);
        }
    }

    private String passwordFilter(String str) throws PatternSyntaxException {
        // Removes every character except ASCII letters, digits, underscore, at-sign, dot and the
        // common CJK ideograph range.
        String regex = "[^a-zA-Z0-9_@\u4E00-\u9FA5\\.]";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
