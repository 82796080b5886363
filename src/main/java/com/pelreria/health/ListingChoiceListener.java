/*
 * Keeps ListingPage.checkedSpecialities in step with a multi-choice speciality dialog: a tick adds
 * the option at index which, an untick removes it, and then the summary text is refreshed.
 */
package com.pelreria.health;

import android.content.DialogInterface;

class ListingChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	final ListingPage page ;
	
	ListingChoiceListener ( ListingPage page ) 
	{
		this.page = page ;
	}

	@Override
	public void onClick ( DialogInterface dialog , int which , boolean isChecked ) 
	{
		if ( isChecked == true )
			page.checkedSpecialities.add( page.specialityOptions[ which ]) ;
		else
			page.checkedSpecialities.remove ( page.specialityOptions [ which ]) ;
		page.updateSpecialityText () ;
	}
}
