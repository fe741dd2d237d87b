/*
 * Lets a button's layout XML choose a bundled font, turning one styled attribute into an asset
 * file name and applying that typeface.
 */
package com.dorrolor.amigoinvisible22.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dorrolor.amigoinvisible22.AppResources;

public class TypefacedButton extends AppCompatButton {

    /**
     * Sets the typeface according to the typeface attribute value
     */
    public TypefacedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout editor previews return here, before any asset font is loaded.
        if (isInEditMode())
            return;

        TypedArray ta = context.obtainStyledAttributes(attrs,AppResources.Styleables.TypefacedButton);
        String font = ta.getString(0);
        if(font!=null) {
            // A hyphenless value names a weight, so bold becomes SourceSansPro-bold.ttf; a
            // hyphenated value is used as the whole asset path.
            if(!font.contains("-")){
                font = "SourceSansPro-" + font + ".ttf";
            }
        }
        else
            font = "SourceSansPro-regular.ttf";
        ta.recycle();
        setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }
}
