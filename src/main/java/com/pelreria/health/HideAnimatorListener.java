/*
 * Hides MainActivity.expandLayout with GONE when the attached animation ends. The cancel, repeat
 * and start callbacks do nothing.
 */
package com.pelreria.health;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener 
{

	final MainActivity activity ;
	
	HideAnimatorListener ( MainActivity activity ) 
	{
		this.activity = activity ;
	}

	@Override
	public void onAnimationCancel ( Animator animation ) {}

	@Override
	public void onAnimationEnd ( Animator animation )  
	{
		// An Animator also calls onAnimationEnd after a cancel, so a cancelled animation still
		// hides the panel.
		activity.expandLayout.setVisibility( View.GONE ) ;
	}

	@Override
	public void onAnimationRepeat ( Animator animation ) {}

	@Override
	public void onAnimationStart ( Animator animation ) {}

}
