/*
 * Installs a freshly created and initialized CustomTransformationMethod on a text field, replacing
 * any transformation it already had.
 */
package valnorel;

import android.content.Context;
import android.widget.TextView;

public class TextViewTransformer {
    public static void apply(TextView field, Context context) {
        final CustomTransformationMethod transformation = new CustomTransformationMethod(context);
        transformation.initialize();

        field.setTransformationMethod(transformation);
    }
}
