/*
 * A numeric input limited to four characters that calls the listener whenever an edit leaves
 * exactly four characters. Every constructor funnels into the three-argument one, which sets the
 * input type, the length filter and the watcher.
 */
package com.torvania.miyou.fragment.replace.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：输入满 MAX_LENGTH 位时回调 OnTextFinishListener
 */
public class CodeEditText extends AppCompatEditText {

    private static final int MAX_LENGTH = 4;

    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        // Falls back to the platform editTextStyle so the view is styled like a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already set, including a maxLength from XML, so the
        // limit is always MAX_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again each time the text returns to four characters, for example after
                // deleting the last digit and typing it again.
                if (s.length() == MAX_LENGTH && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public interface OnTextFinishListener {
        /**
         * The second argument receives the text length, which at the time of the call is always
         * MAX_LENGTH.
         */
        void onTextFinish(CharSequence sequence, int position);
    }
}
