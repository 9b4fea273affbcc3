/*
 * Reads and writes the value under the "android:text" key on view translation responses and
 * request builders, so requests and responses for a view's text use one key.
 */
package view.translation;

import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class TranslationHelper {
    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) { return response.getValue("android:text"); }
    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue value) { builder.setValue("android:text", value); }
}
