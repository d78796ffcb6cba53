/*
 * Wraps an information resource as a model whose state changes reach InformationObserver listeners
 * through an Observable that is created on first use. Every observer call goes through
 * getObservable, so it exists once any observer or state change touches it, while getPage and
 * getInformationId read through to the underlying resource instance and its 32-bit identifier.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.page.Page;

public class Information extends ResourceModel<com.pelmeria.android.resources.information.Information>
{
	public static class Observable extends ResourceModelObservable<Information, InformationObserver>
	{
		public Observable(Information model)
		{
			super(model);
		}
		
		@Override
		public void notifyModelUpdated(InformationObserver observer, Information information)
		{
			observer.onInformationUpdated(information);
		}
	}

	private Observable _observable;
	
	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		getObservable().notifyOnStateChanged(state);
	}
	
	public void addObserver(InformationObserver observer, boolean notify)
	{
		getObservable().addObserver(observer, notify);
	}
	
	public int getInformationId()
	{
		// The cast assumes the model was registered under an Ident32; any other identifier type
		// throws ClassCastException.
		return ((Ident32)getId()).getId32();
	}
	
	public Observable getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable(this);
		}
		
		return _observable;
	}
	
	public Page getPage()
	{
		return getInstance().getPage();
	}
	
	public void removeObserver(InformationObserver observer)
	{
		getObservable().removeObserver(observer);
	}
}
