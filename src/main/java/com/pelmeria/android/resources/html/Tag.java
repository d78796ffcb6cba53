/*
 * The abstract base of the HTML-like node tree. It defines one integer type code per node kind,
 * and the subclasses return these codes from getType.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * The annotation lists the concrete classes in the same order as the codes below, from Body at 0
 * to Br at 10.
 */
@PolymorphicObject(classes={Body.class, H1.class, H2.class, Li.class, P.class, PCData.class, Strong.class, Sub.class, Sup.class, Ul.class, Br.class})
public abstract class Tag implements Polymorphic
{
	private static final long serialVersionUID = 1L;
	
	public static final int BODY_TAG = 0;
	public static final int H1_TAG = 1;
	public static final int H2_TAG = 2;
	public static final int LI_TAG = 3;
	public static final int P_TAG = 4;
	public static final int PCDATA_TAG = 5;
	public static final int STRONG_TAG = 6;
	public static final int SUB_TAG = 7;
	public static final int SUP_TAG = 8;
	public static final int UL_TAG = 9;
	public static final int BR_TAG = 10;
	
}
