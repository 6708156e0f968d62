// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker (no registry serves it): a dialog with a DatePicker and a TimePicker.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
	private final FragmentManager fragmentManager;
	private SlideDateTimeListener listener;
	private Date initialDate;
	private Date minDate;
	/**
	 * This defaults to false, so unless setIs24HourTime is called the stub shows a 12-hour clock.
	 * The library instead follows the device's 24-hour setting when it is not set.
	 */
	private boolean is24HourTime;

	private SlideDateTimePicker(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * The stub does not check for a listener here, so a null listener fails only when a button is
	 * pressed. The library's show throws at once when no listener was set.
	 */
	public void show() {
		PickerDialog dialog = new PickerDialog();
		dialog.picker = this;
		dialog.show(fragmentManager, "SlideDateTimePicker");
	}

	public static class Builder {
		private final SlideDateTimePicker picker;

		public Builder(FragmentManager fm) {
			picker = new SlideDateTimePicker(fm);
		}

		public Builder setListener(SlideDateTimeListener listener) {
			picker.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			picker.initialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			picker.minDate = minDate;
			return this;
		}

		public Builder setIs24HourTime(boolean is24HourTime) {
			picker.is24HourTime = is24HourTime;
			return this;
		}

		public SlideDateTimePicker build() {
			return picker;
		}
	}

	public static class PickerDialog extends DialogFragment {
		SlideDateTimePicker picker;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Context context = getActivity();
			final Calendar cal = Calendar.getInstance();
			if (picker.initialDate != null) {
				cal.setTime(picker.initialDate);
			}
			final DatePicker datePicker = new DatePicker(context);
			if (picker.minDate != null) {
				datePicker.setMinDate(picker.minDate.getTime());
			}
			datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			final TimePicker timePicker = new TimePicker(context);
			timePicker.setIs24HourView(picker.is24HourTime);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(datePicker);
			layout.addView(timePicker);
			ScrollView scroll = new ScrollView(context);
			scroll.addView(layout);
			return new AlertDialog.Builder(context).setView(scroll)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
									timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
							cal.set(Calendar.MILLISECOND, 0);
							picker.listener.onDateTimeSet(cal.getTime());
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							picker.listener.onDateTimeCancel();
						}
					}).create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			picker.listener.onDateTimeCancel();
		}
	}
}
