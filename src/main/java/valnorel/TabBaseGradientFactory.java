/*
 * Supplies the shader for a ShapeDrawable background. Each resize builds a new vertical gradient
 * over the new height, so the fill always matches the tab's current size.
 */
package valnorel;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.valnorel.android.ui.ValnorelTab;

/**
 * Background of a tab that is neither pressed nor selected: darker than TabGradientFactory's.
 */
public class TabBaseGradientFactory extends ShapeDrawable.ShaderFactory{

	final ValnorelTab tab;

	public TabBaseGradientFactory(final ValnorelTab tab) {
		this.tab = tab;
	}
	@Override
    public Shader resize(int width, int height) {
     	// The four colors sit at fractions 0, 0.08, 0.86 and 1 of the height. CLAMP extends the
     	// end colors beyond that span.
     	return new LinearGradient(0, 0, 0, height,
     			new int[]{ 
     			Color.parseColor("#3a3a3a"),
     			Color.parseColor("#2a2a2a"),
     			Color.parseColor("#1c1c1c"),
     			Color.parseColor("#0d0d0d"),
     			},
     		    new float[]{0 , 0.08f, 0.86f, 1 }, Shader.TileMode.CLAMP);
     }    
}
