package haptics;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.n_2;

public abstract class TypefaceCache {
   public static final n_2 CACHE = new n_2(0);

   public static Typeface getRobotoMedium(Context context) {
      n_2 cache = CACHE;
      Typeface typeface;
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
