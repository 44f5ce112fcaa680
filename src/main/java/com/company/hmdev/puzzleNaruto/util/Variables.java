/*
 * Dialog type codes switched on in AlertDialogManager, plus count constants; only timePicker is
 * public.
 */
package com.company.hmdev.puzzleNaruto.util;

public class Variables {
	
	public final static int timePicker = 0;
	final static int alert = 1;
	final static int finalizo = 2;
	final static int total_photos = 10;
	final static int levels = 10;
}
