/*
 * Implements SyncChanges for a run with no changes: every count is 0, every key or id array is
 * empty and every cleared or per-instance check is false, whatever ids or keys are passed.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class MockSyncChanges implements SyncChanges
{

    @Override
	public int getChangeCount()
	{
		return 0;
	}

	@Override
	public int getChangeCount(int domainId)
	{
		return 0;
	}

	@Override
	public int getChangeCount(int domainId, int resourceId)
	{
		return 0;
	}

	@Override
	public int[] getResourceIds(int domainId)
	{
		// A new array of length 0 is returned rather than null, so callers can loop over it
		// without a null check.
		return new int[0];
	}

	@Override
	public Ident[] getUpdatedKeys(int domainId, int resourceId)
	{
		return new Ident[0];
	}

	@Override
	public Ident[] getDeletedKeys(int domainId, int resourceId)
	{
		return new Ident[0];
	}

	@Override
	public boolean isCleared(int domainId, int resourceId)
	{
		return false;
	}

	@Override
	public boolean isInstanceChanged(Ident key, int domainId, int resourceId)
	{
		return false;
	}

	@Override
	public boolean isInstanceUpdated(Ident key, int domainId, int resourceId)
	{
		return false;
	}

	@Override
	public boolean isInstanceDeleted(Ident key, int domainId, int resourceId)
	{
		return false;
	}

}
