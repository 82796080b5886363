/*
 * Holds one listed place (name, area, category, coordinates and a distance) through plain getters
 * and setters. It also serves as a Comparator that orders places by that distance, nearest first.
 * The comparator reads only its two arguments, so any Company instance can be handed to a sort.
 */
package com.pelreria.data;

import java.util.Comparator;

public class Company implements Comparator {
	int id;
	String companyName;
	String area;
	String category;
	double latitude;
	double longitude;
	/**
	 * Stays 0 until setDistance is called, and CompanyAdapter treats 0 as a distance not to show.
	 */
	double distance;
	
	public int getId() {
		return id;
	}

	public int compareDistance (Company c1,Company c2){
		// Nearer first, to the full distance: 1.2 comes before 1.9.
		return Double.compare(c1.getDistance(), c2.getDistance());
	}
	
	public void setLatitude (double l){
		this.latitude = l;
	}
	public void setId(int id) {
		this.id = id;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public void setLongitude(double l) {
		this.longitude = l;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return this.area;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	public void setCategory(String categoryName) {
		this.category = categoryName;
	}

	/**
	 * Casts both arguments, so sorting a list that holds anything other than Company objects
	 * throws ClassCastException.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		return compareDistance((Company)o1,(Company)o2);
	}
	public String getCategory() {
		return this.category;
	}

	public double getDistance(){
		return this.distance;
	}
	
	public double getLatitude (){
		return this.latitude;
	}
	public double getLongitude (){
		return this.longitude;
	}
}
