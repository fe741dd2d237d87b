/*
 * Applies a bundled font to a text label from one layout attribute, defaulting to the regular
 * SourceSansPro weight.
 */
package com.dorrolor.amigoinvisible22.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorrolor.amigoinvisible22.AppResources;

public class TypefacedTextView extends AppCompatTextView {

    /**
     * Sets the typeface according to the typeface attribute value
     */
    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;

        // Reads only the attributes this view's styleable array lists.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleables.TypefacedTextView);
        String font = ta.getString(0);
        if(font != null){
            // For example, light becomes SourceSansPro-light.ttf, while a value containing a
            // hyphen passes through unchanged.
            if(!font.contains("-")){
                font = "SourceSansPro-" + font + ".ttf";
            }
        }
        else
            font = "SourceSansPro-regular.ttf";
        ta.recycle();
        // The built name must match a file in the app's assets folder.
        setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }
}
