// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (no registry serves it).
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);

	public void onDateTimeCancel() {
	}
}
