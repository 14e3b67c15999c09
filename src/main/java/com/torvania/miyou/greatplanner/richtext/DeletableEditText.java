/*
 * An EditText whose input connection turns a soft keyboard's single-character backward delete into
 * a DEL key press and release. Key listeners therefore see a backspace even when the keyboard
 * deletes through deleteSurroundingText. Every other delete request passes through unchanged.
 */
package com.torvania.miyou.greatplanner.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 软键盘删除单个字符时，改为发送删除键的按下与抬起事件
 *
 * @desc: 自定义删除键盘事件
 */
public class DeletableEditText extends AppCompatEditText {

  public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public DeletableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DeletableEditText(Context context) {
    super(context);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // Wraps the connection built by the superclass; true lets the wrapped target be replaced
    // later.
    return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
  }

  private class DeleteInputConnection extends InputConnectionWrapper {

    DeleteInputConnection(InputConnection target, boolean mutable) {
      super(target, mutable);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
      // Only delegates, so the DEL events from deleteSurroundingText reach the wrapped connection
      // unchanged.
      return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
      // 按下键盘 删除键
      if (beforeLength == 1 && afterLength == 0) {
        // Because of &&, the release is sent only if the press was accepted, and true is returned
        // only if both were. A request such as (3, 0) or (0, 1) skips this branch.
        return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
      }

      return super.deleteSurroundingText(beforeLength, afterLength);
    }
  }
}
