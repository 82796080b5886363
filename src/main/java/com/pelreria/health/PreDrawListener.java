/*
 * Measures MainActivity.expandLayout once, just before its first draw, and builds the expand
 * animator from 0 to that measured height.
 */
package com.pelreria.health;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener 
{
	final MainActivity activity ;

	PreDrawListener ( MainActivity activity ) 
	{
		this.activity = activity ;
	}

	@Override
	public boolean onPreDraw ()
	{	
		// Removing the listener first makes this run only once; otherwise every later frame would
		// hide the panel and rebuild the animator.
		activity.expandLayout.getViewTreeObserver().removeOnPreDrawListener( this ) ;
		activity.expandLayout.setVisibility( View.GONE ) ;
		// UNSPECIFIED specs let the panel report its full content height, free of the parent's
		// limits.
		final int widthSpec = View.MeasureSpec.makeMeasureSpec( 0 , View.MeasureSpec.UNSPECIFIED ) ;
		final int heightSpec = View.MeasureSpec.makeMeasureSpec( 0 , View.MeasureSpec.UNSPECIFIED ) ;
		activity.expandLayout.measure( widthSpec , heightSpec ) ;
		final int animationHeight = activity.expandLayout.getMeasuredHeight() ;
		activity.expandAnimator = MainActivity.createHeightAnimator ( activity, 0 , animationHeight ) ;
		return true ;
	}
}
