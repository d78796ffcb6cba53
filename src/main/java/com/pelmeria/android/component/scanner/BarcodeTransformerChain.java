package com.pelmeria.android.component.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its transformers one after the other, in the order they were added; each gets the
 * barcode that the one before returned.
 */
public class BarcodeTransformerChain implements BarcodeTransformer
{
	private List<BarcodeTransformer> _chain;

	public BarcodeTransformerChain()
	{
		_chain = new ArrayList<>();
	}

	@Override
	public Barcode transformBarcode(Barcode barcode)
	{
		for (BarcodeTransformer transformer : _chain) {
			// Order matters: each transformer sees the previous one's result. An empty chain
			// returns the barcode unchanged.
			barcode = transformer.transformBarcode(barcode);
		}
		return barcode;
	}

	public void addBarcodeTransformer(BarcodeTransformer barcodeTransformer)
	{
		// A transformer added twice runs twice.
		_chain.add(barcodeTransformer);
	}
}
