/*
 * Abstract positional source of entities: subclasses give the count and build or reuse one Entity
 * per position, and isEmpty follows from getCount.
 */
package com.cat.CatSurname.util;

import com.kk.entity.Entity;

public abstract class BaseAdapter {

	public abstract int getCount();

	@Deprecated
	public Object getItem(int position) {
		return position;
	}

	@Deprecated
	public long getItemId(int position) {
		return position;
	}

	public abstract Entity getEntity(int position, Entity convertEntity);

	public boolean isEmpty() {
		return getCount() == 0;
	}
}
