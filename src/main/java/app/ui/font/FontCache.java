/*
 * Loads a typeface from the app's font assets for an integer style key and keeps it in a shared
 * static map, so later calls for the same key reuse the loaded typeface.
 */
package app.ui.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache
{

    public static Hashtable<Integer, Typeface> fontCache = new Hashtable<>();

    public static Typeface getTypeface(int key, Context context)
    {
        Typeface tf = fontCache.get(key);
        if (tf == null)
        {
            try
            {
                AssetManager assetManager  = context.getAssets();
                String       fontName;
                // Keys 2 to 6 each pick a weight file; any other key, such as 0 or 7, falls back
                // to Regular.ttf but is cached under its own key.
                switch (key)
                {
                    case 2:
                        fontName = "fonts/Bold.ttf";
                        break;
                    case 6:
                        fontName = "fonts/BoldItalic.ttf";
                        break;
                    case 3:
                        fontName = "fonts/Light.ttf";
                        break;
                    case 4:
                        fontName = "fonts/Medium.ttf";
                        break;
                    case 5:
                        fontName = "fonts/SemiBold.ttf";
                        break;
                    default:
                        fontName = "fonts/Regular.ttf";
                }

                tf = Typeface.createFromAsset(assetManager, fontName);

            } catch (Exception e)
            {
                // A failed load returns null and caches nothing, so the next call for that key
                // tries the asset again.
                return null;
            }
            fontCache.put(key, tf);
        }
        return tf;
    }

}
