/*
 * Loads a font from the app's assets and sets it on a button, picking the file from the fontName
 * XML attribute at inflation.
 */
package com.dorrolor.bocadilutilities.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import p1.R

class TypefacedButton(context: Context, attrs: AttributeSet): AppCompatButton(context, attrs) {

    init {
        // The layout editor preview keeps the default typeface.
        if(!isInEditMode) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TypefacedButton)
            var customFont = ta.getString(R.styleable.TypefacedButton_fontName)

            // A bare name such as bold becomes SourceSansPro-bold.ttf; any value containing a
            // hyphen is used unchanged as the asset path.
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
