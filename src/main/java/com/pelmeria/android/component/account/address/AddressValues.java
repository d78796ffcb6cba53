package com.pelmeria.android.component.account.address;

import java.util.List;

/**
 * Plain holder for the country and gender value lists; each getter returns the list as set, or
 * null before its setter runs.
 */
public class AddressValues {

	private List <String> _countries;
	private List <String> _gender;

	public List<String> getCountries() {
		return _countries;
	}

	public List<String> getGender() {
		return _gender;
	}

	public void setCountries(List<String> countries) {
		_countries = countries;
	}

	public void setGender(List<String> gender) {
		_gender = gender;
	}

}
