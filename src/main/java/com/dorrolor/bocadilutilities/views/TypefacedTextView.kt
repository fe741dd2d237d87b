/*
 * Loads a font from the app's assets and sets it on a text view, picking the file from the
 * fontName XML attribute at inflation.
 */
package com.dorrolor.bocadilutilities.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import p1.R

class TypefacedTextView(context: Context, attrs: AttributeSet): AppCompatTextView(context, attrs) {

    init {
        // The layout editor preview keeps the default typeface.
        if(!isInEditMode) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView)
            var customFont = ta.getString(R.styleable.TypefacedTextView_fontName)

            // Without the attribute, SourceSansPro-regular.ttf is used; a name like light becomes
            // SourceSansPro-light.ttf.
            customFont = if(customFont!=null) {
                if(!customFont.contains("-"))
                    "SourceSansPro-"+customFont+".ttf"
                else
                    customFont
            } else {
                "SourceSansPro-regular.ttf"
            }


            ta.recycle()

            val myTypeface = Typeface.createFromAsset(context.assets, customFont)
            typeface = myTypeface
        }
    }

}
