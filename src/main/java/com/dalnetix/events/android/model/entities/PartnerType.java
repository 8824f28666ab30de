/*
 * A table type with no fields of its own; its data and both constructors come from
 * AbstractBrandIndustry.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PartnerType extends AbstractBrandIndustry {

	private static final long serialVersionUID = 1L;

	public PartnerType() {
		super();
	}

	public PartnerType(String id) {
		super(id);
	}

}
