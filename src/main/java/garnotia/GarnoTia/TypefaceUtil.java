package garnotia.GarnoTia;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtil {

    // Sets the static Typeface field of that name (e.g. DEFAULT) to the font of the asset, where the platform lets it.
    public static void overrideFont(Context context, String typefaceFieldName, String assetPath) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), assetPath);
            Field field = Typeface.class.getDeclaredField(typefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
        }
    }
}
