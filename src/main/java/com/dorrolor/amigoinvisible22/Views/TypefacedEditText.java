/*
 * Gives an editable text field a font chosen in layout XML, building the asset name the same way
 * as the button and text view.
 */
package com.dorrolor.amigoinvisible22.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.dorrolor.amigoinvisible22.AppResources;

public class TypefacedEditText extends AppCompatEditText {

    /**
     * Sets the typeface according to the typeface attribute value
     */
    public TypefacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleables.TypefacedEditText);
        // Index 0 reads the first entry of this view's styleable array.
        String font = ta.getString(0);
        // A missing attribute falls back to the regular weight; a value without a hyphen is
        // expanded into a full SourceSansPro file name.
        if(font!=null){
            if(!font.contains("-")){
                font = "SourceSansPro-" + font + ".ttf";
            }
        }
        else
            font = "SourceSansPro-regular.ttf";
        // The array is recycled only after its value has been read, because recycling returns it
        // to a shared pool.
        ta.recycle();
        setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }
}
