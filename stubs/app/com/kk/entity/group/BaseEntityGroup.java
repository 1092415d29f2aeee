// Part of the stand-in for the com.kk engine: an entity with children.
package com.kk.entity.group;

import java.util.Comparator;

import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.util.adt.list.SmartList;

public class BaseEntityGroup extends Entity
{
	/** Children in draw order (the last is on top). Guarded by itself; the engine iterates snapshots. */
	protected SmartList<IEntity> mChildren = new SmartList<IEntity>();

	public BaseEntityGroup(float pX, float pY, float pWidth, float pHeight)
	{
		super(pX, pY, pWidth, pHeight);
	}

	public void attachChild(IEntity pEntity) throws IllegalStateException
	{
		if (pEntity.hasParent())
		{
			throw new IllegalStateException("The entity already has a parent.");
		}
		synchronized (mChildren)
		{
			mChildren.add(pEntity);
		}
		pEntity.setParent(this);
	}

	public void attachChild(IEntity pEntity, int pZIndex) throws IllegalStateException
	{
		pEntity.setZIndex(pZIndex);
		attachChild(pEntity);
		sortChildren();
	}

	public boolean detachChild(IEntity pEntity)
	{
		if (pEntity == null)
		{
			return false;
		}
		boolean removed;
		synchronized (mChildren)
		{
			removed = mChildren.remove(pEntity);
		}
		if (removed)
		{
			pEntity.setParent(null);
			pEntity.onDetached();
		}
		return removed;
	}

	public IEntity detachChild(int pIndex)
	{
		IEntity child;
		synchronized (mChildren)
		{
			child = mChildren.remove(pIndex);
		}
		child.setParent(null);
		child.onDetached();
		return child;
	}

	public void detachChildren()
	{
		for (IEntity child : getChildrenSnapshot())
		{
			detachChild(child);
		}
	}

	public int getChildCount()
	{
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex)
	{
		synchronized (mChildren)
		{
			return mChildren.get(pIndex);
		}
	}

	/** The live list. */
	public SmartList<IEntity> getChildren()
	{
		return mChildren;
	}

	/** A copy of the children in draw order (the last is on top); safe to iterate while the tree changes. */
	public IEntity[] getChildrenSnapshot()
	{
		synchronized (mChildren)
		{
			return mChildren.toArray(new IEntity[0]);
		}
	}

	/** Stable sort by z-index. */
	public void sortChildren()
	{
		synchronized (mChildren)
		{
			mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if (isIgnoreUpdate())
		{
			return;
		}
		super.onManagedUpdate(pSecondsElapsed);
		for (IEntity child : getChildrenSnapshot())
		{
			if (child.getParent() == this)
			{
				updateEntity(child, pSecondsElapsed);
			}
		}
	}
}
