/*
 * Mirrors the ticks of MainActivity's multi-choice speciality dialog into selectedSpecialities,
 * adding or removing the name at the tapped index. It then refreshes the summary through
 * updateSpecialityText.
 */
package com.pelreria.health;

import android.content.DialogInterface;

class MainChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{	
	
	final MainActivity activity ;
	
	MainChoiceListener ( MainActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	public void onClick ( DialogInterface dialog , int index, boolean isChecked )
	{	
		if ( isChecked == true )
			activity.selectedSpecialities.add( activity.specialityNames [ index ] ) ;
		else
			activity.selectedSpecialities.remove( activity.specialityNames [ index ] ) ;
		activity.updateSpecialityText() ;		
	}
}
