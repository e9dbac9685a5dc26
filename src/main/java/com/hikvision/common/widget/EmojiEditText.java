/*
 * An EditText that rejects input containing characters outside an allowed set, such as emoji,
 * which arrive as two-char surrogate pairs. A TextWatcher records the text before each change and
 * inspects only the inserted range afterwards. On a rejected char it restores the saved text and
 * moves the cursor to the end. The resetText flag keeps that restoring setText call, which fires
 * the watcher again, from overwriting the saved text or being checked itself.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.hikvision.common.logging.Log4J;

import org.apache.log4j.Logger;

/**
 * 过滤掉表情等无法输入的字符
 */
public class EmojiEditText extends EditText {

  private static final Logger log = Logger.getLogger(EmojiEditText.class);

  private String inputAfterText;
  private boolean resetText;

  public EmojiEditText(Context context) {
    super(context);
    initEditText();
  }

  public EmojiEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initEditText();
  }

  public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initEditText();
  }

  /**
   * Returns true as soon as one char falls outside what isAllowedCharacter accepts. Any char in
   * 0xD800–0xDFFF fails, so every character outside the Basic Multilingual Plane is caught.
   */
  public static boolean containsEmoji(String source) {
    int len = source.length();

    for (int i = 0; i < len; i++) {

      char codePoint = source.charAt(i);

      if (!isAllowedCharacter(codePoint)) {
        return true;
      }

    }

    return false;
  }

  /**
   * Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD; other control chars,
   * surrogates and 0xFFFE/0xFFFF are rejected, so containsEmoji also reports those.
   */
  private static boolean isAllowedCharacter(char codePoint) {
    return (codePoint == 0x0) ||
        (codePoint == 0x9) ||
        (codePoint == 0xA) ||
        (codePoint == 0xD) ||
        ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
        ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
  }

  private void initEditText() {
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
        if (!resetText) {
          inputAfterText = s.toString();
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
        if (!resetText) {
          // Only the inserted range start..start+count is tested; pasting "ab" followed by an
          // emoji (count 4) reverts the whole paste, not just the emoji.
          if (count >= 2) {//表情符号的字符长度最小为2
            try {
              CharSequence input = s.subSequence(start, start + count);
              if (containsEmoji(input.toString())) {
                resetText = true;
                //是表情符号就将文本还原为输入表情符号之前的内容
                setText(inputAfterText);
                CharSequence text = getText();
                if (text instanceof Spannable) {
                  Spannable spanText = (Spannable) text;
                  Selection.setSelection(spanText, text.length());
                }
              }
            } catch (IndexOutOfBoundsException e) {
              log.error(Log4J.getErrorInfoFromException(e));
            }
          }
        } else {
          // Reached during the restoring setText, whose beforeTextChanged skipped saving; clearing
          // the flag here re-enables checking for the next real edit.
          resetText = false;
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }
}
