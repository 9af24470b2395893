/*
 * Loads the Roboto-Medium font from app assets once and returns the same Typeface on later calls
 * from any thread.
 */
package haptics;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public abstract class TypefaceCache {
   public static final SimpleArrayMap CACHE = new SimpleArrayMap(0);

   public static Typeface getRobotoMedium(Context context) {
      SimpleArrayMap cache = CACHE;
      Typeface typeface;
      // Check, load and insert happen under one lock, so concurrent first calls can't both read
      // the asset.
      synchronized (cache) {
         if (cache.containsKey("Roboto-Medium")) {
            return (Typeface) cache.get("Roboto-Medium");
         }

         typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
         cache.put("Roboto-Medium", typeface);
      }
      return typeface;

   }
}
