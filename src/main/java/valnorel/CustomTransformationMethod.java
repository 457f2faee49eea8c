package valnorel;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;

/**
 * Shows a field's text on one line; initialize() is called before it is attached.
 */
public class CustomTransformationMethod extends SingleLineTransformationMethod {

    public CustomTransformationMethod(Context context) {
    }

    public final void initialize() {
    }
}
