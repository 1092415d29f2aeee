// Part of the stand-in for the com.kk engine: the list type of entity children.
package com.kk.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T>
{
	private static final long serialVersionUID = 1L;

	public SmartList()
	{
	}
}
