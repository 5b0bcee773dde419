/*
 * A DateTime that exchanges dates as yyyyMMdd strings and times as HHmmss strings, and shows
 * months as 1 to 12 in place of SWT's 0 to 11. The month overrides shift by one in each direction.
 * getDate reads the shifted month, so its zero-padding test uses the 1-based value.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.utils.DStringUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * 返回到系统的日期格式是4位的年、两位的月、两位的日。如20130101
 * */
public class DDateTime extends DateTime {
	public DDateTime(Composite parent, int style) {
		super(parent, style);
	}

	public DDateTime(Composite parent, int style, Rectangle rectangle) {
		super(parent, SWT.BORDER | style);
		this.setBounds(rectangle);
	}

	public String getDate() {
		String year = getYear() + "";

		String month = getMonth() + "";
		// For example, 5 March 2013 gives month 3, which is padded to "03", so getDate returns
		// "20130305".
		month = getMonth() < 10 ? "0" + month : month;

		String day = getDay() + "";
		day = getDay() < 10 ? "0" + day : day;

		return year + month + day;
	}

	public String getTime() {
		String hour = getHours() + "";
		hour = getHours() < 10 ? "0" + hour : hour;

		String minute = getMinutes() + "";
		minute = getMinutes() < 10 ? "0" + minute : minute;

		String second = getSeconds() + "";
		second = getSeconds() < 10 ? "0" + second : second;

		// For example, 9:05:30 returns "090530".
		return hour + minute + second;
	}

	public void setDate(String value) {

		// A string that verifyStringDate rejects leaves the date unchanged; an accepted one is cut
		// at the fixed positions 0-4, 4-6 and 6-8.
		if (!DStringUtils.verifyStringDate(value)) {
			return;
		}

		int year = Integer.parseInt(value.substring(0, 4));
		int month = Integer.parseInt(value.substring(4, 6));
		int day = Integer.parseInt(value.substring(6, 8));

		setDate(year, month, day);
	}

	@Override
	public void setDate(int year, int month, int day) {
		// SWT counts months from 0, so "20130101" becomes super.setDate(2013, 0, 1).
		super.setDate(year, month - 1, day);
	};

	@Override
	public void setMonth(int month) {
		super.setMonth(month - 1);
	};

	@Override
	public int getMonth() {
		return super.getMonth() + 1;
	};

	public void setTime(String value) {

		// A rejected string leaves the time unchanged; the hours, minutes and seconds go straight
		// to SWT's setTime with no shift.
		if (!DStringUtils.verifyStringTime(value)) {
			return;
		}

		int hours = Integer.parseInt(value.substring(0, 2));
		int minutes = Integer.parseInt(value.substring(2, 4));
		int seconds = Integer.parseInt(value.substring(4, 6));

		setTime(hours, minutes, seconds);

	}

	@Override
	protected void checkSubclass() {
		// Allow subclassing
	}

	@Deprecated
	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		FormData formData = new FormData();

		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;

		setLayoutData(formData);
	}
}
