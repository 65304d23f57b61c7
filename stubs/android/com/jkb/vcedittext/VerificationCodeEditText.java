package com.jkb.vcedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the code field of com.jkb:vcedittext, which no registry here serves: a plain
 * EditText.
 */
public class VerificationCodeEditText extends EditText {

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
