package com.selvilio.splitexpenses.Views.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the MaterialEditText library's field.
 */
public class MaterialEditText extends com.rengwuxian.materialedittext.MaterialEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
