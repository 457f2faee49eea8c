/*
 * Gives a tab's ShapeDrawable a vertical gray gradient, rebuilt each time the drawable is resized.
 */
package valnorel;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.valnorel.android.ui.ValnorelTab;

public class TabGradientFactory extends ShapeDrawable.ShaderFactory{

	final ValnorelTab tab;
	

	public TabGradientFactory(final ValnorelTab tab) {
		this.tab = tab;
	}
	@Override
    public Shader resize(int width, int height) {
     	// The gradient runs from y 0 down to height; with height 100, the stops blend the first
     	// pair over rows 0 to 8, the middle pair over rows 8 to 86 and the darkest pair over rows
     	// 86 to 100.
     	return new LinearGradient(0, 0, 0, height,
     			new int[]{ 
     			Color.parseColor("#757575"),
     			Color.parseColor("#555555"),
     			Color.parseColor("#444444"),
     			Color.parseColor("#272727"),
     			},
     		    new float[]{0 , 0.08f, 0.86f, 1 }, Shader.TileMode.CLAMP);
     }    
}
