/*
 * Declares no fields of its own; its columns come from AbstractBrandIndustry and its ancestors.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Brand extends AbstractBrandIndustry {

	private static final long serialVersionUID = 1L;

	public Brand() {
		super();
	}
	
	public Brand(String id) {
		super(id);
	}
}
