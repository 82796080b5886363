/*
 * Applies each frame of a ValueAnimator to the height of MainActivity.expandLayout, which is how
 * that panel is resized while it animates.
 */
package com.pelreria.health;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener 
{
	
	final MainActivity activity ;
	
	HeightAnimationListener ( MainActivity activity)
	{
		this.activity = activity ;
	}
	@Override
	public void onAnimationUpdate( ValueAnimator animation ) 
	{
		// The animator must produce Integer values, for example from ofInt; float values would
		// make this cast throw.
		final int heightValue = ( Integer ) animation.getAnimatedValue() ;
		final ViewGroup.LayoutParams layoutParams = activity.expandLayout.getLayoutParams() ;
		layoutParams.height = heightValue ;
		activity.expandLayout.setLayoutParams( layoutParams ) ;
	}
}
