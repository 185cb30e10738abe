package com.belronia.worldimagepuzzle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Subclasses AppCompatTextView without adding any behaviour, so it can be built in code or
 * inflated from XML, with or without a default style attribute.
 */
public class CustomTextView extends AppCompatTextView {
    // you may need 3 constructors depending on what you use
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
