package com.pelmeria.android.ifxcore.identifier;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ident of an instance that exists only in memory (ad hoc models); it is never stored. Each new
 * IdentTemp is distinct from all others.
 */
public class IdentTemp extends Ident {

	private static final long serialVersionUID = 1L;

	private static final AtomicLong _counter = new AtomicLong();

	public IdentTemp() {
		// The counter is shared and atomic, so no two instances get the same key; the first is
		// "temp:1".
		super("temp:" + _counter.incrementAndGet());
	}
}
