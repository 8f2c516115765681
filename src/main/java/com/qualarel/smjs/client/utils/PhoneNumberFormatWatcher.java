/*
 * Reformats an EditText's text into groups of four characters separated by spaces as the user
 * types. beforeTextChanged records the old length and space count. onTextChanged copies the new
 * text into a buffer and decides whether to format. afterTextChanged strips the spaces, reinserts
 * them, writes the text back and moves the cursor past any added spaces. Its setText call
 * re-enters the watcher; the nested onTextChanged finds formatting still true and clears it, so
 * the nested afterTextChanged skips formatting.
 */
package com.qualarel.smjs.client.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 格式化手机号字符串监听器
 * 1.将手机号码从第一个开始每四位添加一个空格，
 * 例如:12345678901
 * 输出:1234 5678 901
 */
final class PhoneNumberFormatWatcher implements TextWatcher {
    final EditText editText;
    final int maxDigits;
    //上次文本长度
    int lastLength;
    //现在文本长度
    int currentLength;
    //是否需要格式化
    boolean formatting;
    //游标位置
    int cursorPosition;
    //文本缓存器
    private StringBuffer textBuffer;
    //空格计数器
    int spaceCount;
    PhoneNumberFormatWatcher(EditText editText, int maxDigits) {
        this.editText = editText;
        this.maxDigits = maxDigits;
        lastLength = 0;
        currentLength = 0;
        formatting = false;
        cursorPosition = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }
    private char[] charBuffer;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //记录变化前的文本长度
        lastLength = s.length();
        //清空文本缓存
        if(textBuffer.length() > 0)
            textBuffer.delete(0, textBuffer.length());
        // Spaces present before the edit; later compared with the number of spaces inserted to
        // decide how far to shift the cursor.
        spaceCount = 0;
        //统计原文本中的空格数
        for(int i = 0; i < s.length(); i++)
            if(s.charAt(i) == ' ') {
                spaceCount++;
            }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(editText.getText().toString().trim().replaceAll("[^0-9]", "").length() >= maxDigits) {
        }
        currentLength = s.length();
        // The buffer was emptied in beforeTextChanged, so it now holds only the new text.
        textBuffer.append(s.toString());
        // Formats only when the length changed and is over 3; a same-length replacement or text of
        // 3 characters or fewer is left as is.
        if(currentLength != lastLength && currentLength > 3 && !formatting)
            formatting = true;
        else
            formatting = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //字符串长度大于3 才会走if 里面的方法
        if(formatting) {
            cursorPosition = editText.getSelectionEnd();
            int index = 0;
            //去掉空格符
            while(index < textBuffer.length()) {
                if(textBuffer.charAt(index) == ' ')
                    textBuffer.deleteCharAt(index);
                else
                    index++;
            }
            index = 0;
            //每隔四位 添加一个空格 添加空格算法
            int spaceSum = 0;
            while(index < textBuffer.length()) {
                // Positions 4, 9, 14 and so on are tested after earlier inserts have shifted the
                // text, which puts one space after every four characters, up to seven spaces.
                // Example: "12345678901" becomes "1234 5678 901" with spaceSum 2.
                if(index == 4 || index == 9 || index == 14 || index ==19 || index == 24 || index == 29 || index ==34){
                    textBuffer.insert(index, ' ');
                    spaceSum++;
                }
                index++;
            }
            // Example: typing a fifth digit into "1234" gives cursor 5 and spaceCount 0. The
            // result "1234 5" has spaceSum 1, so the cursor moves to 6, after the new digit.
            if(spaceSum > spaceCount)
                cursorPosition += (spaceSum - spaceCount);
            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            //将StringBuffer 转变为String
            String result = textBuffer.toString();
            // Clamped to the new text length, because Selection.setSelection needs an index inside
            // the text.
            if(cursorPosition > result.length()) {
                cursorPosition = result.length();
            } else if(cursorPosition < 0)
                cursorPosition = 0;
            editText.setText(result);
            //恢复光标位置
            Selection.setSelection(editText.getText(), cursorPosition);
            formatting = false;
        }

    }
}
