/*
 * Caches a list row's four text views so CompanyAdapter can refill the row without looking them up
 * again.
 */
package com.pelreria.data;

import android.widget.TextView;

class CompanyViewHolder {

	TextView companyName, area, category,distance;

}
