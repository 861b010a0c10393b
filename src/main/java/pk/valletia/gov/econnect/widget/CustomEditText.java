/*
 * Gives an EditText the FontCache face in its constructor. The bold flag is read from the typeface
 * the parent built out of the XML attributes.
 */
package pk.valletia.gov.econnect.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import app.ui.font.FontCache;

/**
 * EditText in the app's font: the bold face for bold text, the regular one otherwise.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean bold = getTypeface() != null && getTypeface().isBold();
        // Face 2 is requested when that typeface is bold and 1 otherwise; if the cache returns
        // null, the parent's typeface is kept.
        Typeface typeface = FontCache.getTypeface(bold ? 2 : 1, context);
        if (typeface != null)
            setTypeface(typeface);
    }
}
