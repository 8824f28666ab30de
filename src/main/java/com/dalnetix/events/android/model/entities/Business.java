/*
 * Declares no fields of its own; all its columns come from AbstractBrandIndustry and its
 * ancestors.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Business extends AbstractBrandIndustry {

	private static final long serialVersionUID = 1L;

	public Business() {
		super();
	}
	
	public Business(String id) {
		super(id);
	}
}
