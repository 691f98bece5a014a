/*
 * Thin facade over CourceTable that adds, lists, counts and clears stored course items, passing
 * each call straight through; the table and its database handle are obtained when the store is
 * constructed.
 */
package com.leo.mate.ad;

import com.leo.mate.db.CourceTable;
import com.leo.mate.model.CourseItem;

import java.util.List;

public final class CourseStore {

	private CourceTable table = new CourceTable();

	public final void add(CourseItem item) {
		this.table.insert(item);
	}

	public final List<CourseItem> getAll() {
		return table.queryAll();
	}

	public final int count() {
		return table.count();
	}

	public final void clear() {
		table.reset();
	}

}
