package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.utils.DStringUtils;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * 表单中文本框，存取时将全角转为半角并去除空格，可直接用于表单内的text
 * 
 * */
public class DFormText extends DText {

	public DFormText(Composite parent) {
		super(parent);
	}

	public DFormText(Composite parent, int style) {
		super(parent, style);
	}

	public DFormText(Composite parent, Rectangle rectangle) {
		super(parent, rectangle);
	}

	@Override
	public void setText(String text) {
		text = DStringUtils.fullWidth2halfWidth(text);
		text = DStringUtils.doTrimSpace(text);
		super.setText(text);
	}

	/**
	 * Reading also writes the normalized value back to the field when normalizing changed it, so
	 * getText changes what is shown; the caret stays where it was.
	 */
	@Override
	public String getText() {
		String text = super.getText();
		String result = DStringUtils.fullWidth2halfWidth(text);
		result = DStringUtils.doTrimSpace(result);
		if (!result.equals(text)) {
			int caret = getCaretPosition();
			super.setText(result);
			setSelection(Math.min(caret, result.length()));
		}
		return result;
	}

}
