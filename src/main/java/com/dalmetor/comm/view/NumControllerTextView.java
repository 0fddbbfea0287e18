/*
 * A number stepper made of a minus button, a number text and a plus button inflated from a layout,
 * with limits, step and display format taken from XML attributes. Every click first parses the
 * shown text into currentNum according to numberType; with controllerType 0 the plus and minus
 * buttons change the number by step, clamp it through updateNumber and report through
 * OnTextChangedCallback, while any other controllerType only reports the unchanged number to
 * OnNumControllerListener. Tapping the number opens a dialog whose buttons use this same onClick;
 * a valid entry is reported to the listener with type 0 but not written to the text.
 */
package com.dalmetor.comm.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 描述： 一整体控制数字递增递减的控制视图
 */
public class NumControllerTextView extends LinearLayout
		implements View.OnClickListener {

	private TextView numberText;
	private EditText dialogEditText;

	private float textSize;
	private int maxLines;
	private int inputType;
	private int gapWidth;
	private boolean enabledFlag;
	private double currentNum;
	private float step;
	private double maxNum;
	private double minNum;
	/**
	 * Display format: 0 whole number, 1 raw decimal, 2 one decimal place, 3 two decimal places;
	 * both parsing and formatting branch on it.
	 */
	private int numberType;

	private OnNumControllerListener numberListener;
	private OnTextChangedCallback textChangedCallback;

	private ImageView addButton, subButton;
	private int controllerType = 0;            //0为改变TextView本身的数字 1为只调用接口
	private int fromType = 0;                //为1时输入上限为9999
	private int uniCodeNum = 0;                //唯一码数量
	/**
	 * Passed back unchanged as the first argument of onNumberChanged; set through setInposition.
	 */
	private int position = -1;

	/**
	 * Attributes are read from the NumControllerView styleable. Defaults are enabled true, gap 0,
	 * step 1, type 0, max 10, min 0, five lines, input type 0 and 14px text.
	 */
	public NumControllerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.NumControllerView);

		enabledFlag = typedArray.getBoolean(R.styleable.NumControllerView_ncEnabled, true);

		gapWidth = (int) typedArray.getDimension(R.styleable.NumControllerView_ncGapWidth, 0);

		step = typedArray
				.getFloat(R.styleable.NumControllerView_ncStep, 1);

		numberType = typedArray.getInt(R.styleable.NumControllerView_ncNumType, 0);

		maxNum = typedArray.getFloat(R.styleable.NumControllerView_ncMaxNum, 10f);
		minNum = typedArray.getFloat(R.styleable.NumControllerView_ncMinNum, 0f);
		maxLines = typedArray.getInt(R.styleable.NumControllerView_ncMaxLines, 5);
		inputType = typedArray.getInt(R.styleable.NumControllerView_ncInputType, 0);
		textSize = typedArray.getDimension(R.styleable.NumControllerView_ncTextSize, 14f);

		typedArray.recycle();
		// Attributes are read before initView because initView applies max lines, input type, text
		// size, gap width and enabled state to the inflated views.
		initView(context);
	}

	public NumControllerTextView(Context context) {
		// This constructor skips the attributes, so every numeric setting keeps Java's zero
		// default, such as step 0, max 0 and a text size of 0.
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		LayoutInflater.from(context).inflate(R.layout.layout_num_controller_view,
				this, true);

		addButton = (ImageView) findViewById(R.id.controller_add);
		addButton.setOnClickListener(this);
		subButton = (ImageView) findViewById(R.id.controller_sub);
		subButton.setOnClickListener(this);
		numberText = (TextView) findViewById(R.id.controller_num);
		numberText.setOnClickListener(this);
		numberText.setTextColor(Color.rgb(0x66,0x66,0x66));
		numberText.setMaxLines(maxLines);
		numberText.setInputType(inputType);
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		View gap1 = findViewById(R.id.controller_gap1);
		// Both gaps share one LayoutParams instance carrying the gap width from the attributes.
		LayoutParams layoutParams = new LayoutParams(gapWidth,
				LayoutParams.MATCH_PARENT);
		gap1.setLayoutParams(layoutParams);

		View gap2 = findViewById(R.id.controller_gap2);
		gap2.setLayoutParams(layoutParams);
		numberText.setEnabled(enabledFlag);
	}

	/**
	 * Clamps currentNum into [minNum, maxNum], writes it in the numberType format and copies this
	 * view's tag onto the clicked view so the callback can identify the controller. Example with
	 * type 3: 2.456 shows as 2.46. The callback gets the raw double string, such as 3.0, rather
	 * than the formatted text.
	 */
	private void updateNumber(int numberType, View view) {
		if (currentNum <= minNum) {
			currentNum = minNum;
		} else if (currentNum >= maxNum) {
			currentNum = maxNum;
		}
		if (numberType == 0) {
			numberText.setText((int) currentNum + "");
		} else if (numberType == 1) {
			numberText.setText(currentNum + "");
		} else if (numberType == 2) {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");// 构造方法的字符格式这里如果小数不足1位,会以0补足.
			numberText.setText(decimalFormat.format(currentNum));
		} else if (numberType == 3) {
			DecimalFormat decimalFormat = new DecimalFormat("######0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			numberText.setText(decimalFormat.format(currentNum));
		}
			view.setTag(getTag());
		String showNum = numberText.getText().toString().trim();
		if (textChangedCallback != null) {
			textChangedCallback.onTextChanged(view, currentNum + "");
		}
	}

	private void showEditDialog() {
		View dView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_discount, null);
		DialogUtils.showCenterDialog(getContext(), dView, Boolean.TRUE);
		dialogEditText = (EditText) dView.findViewById(R.id.dialog_et_discount);
		// The dialog starts with the whole-number part of the current value, whatever numberType
		// is.
		dialogEditText.setText(String.valueOf((int) currentNum));
		dView.findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
		dView.findViewById(R.id.dialog_btn_certain).setOnClickListener(this);
		InputMethodUtils.showSoftInput(dialogEditText, getContext());
	}

	public String getNumber() {
		return numberText.getText().toString().trim();
	}

	@Override
	public void onClick(View arg0) {
		// Reparsing the shown text on every click makes the step start from what is displayed, not
		// from an older currentNum.
		String orginNum = numberText.getText().toString().trim();
		if (numberType == 0) {
			currentNum = StringUtils.toInt(orginNum);
		} else if (numberType == 1) {
			currentNum = StringUtils.toFloat(orginNum);
		} else if (numberType == 2) {
			currentNum = StringUtils.toDouble(StringUtils.toOneDecimal(orginNum));
		} else if (numberType == 3) {
			currentNum = StringUtils.toDouble(StringUtils.toTwoDecimals(orginNum));
		}
		switch (arg0.getId()) {
			case R.id.controller_sub:
				if (controllerType == 0) {
					addButton.setEnabled(true);
					// Example with min 0 and step 1: text 1 becomes 0, the toast shows, minus is
					// disabled and updateNumber then writes 0 in the numberType format.
					currentNum = currentNum - step;
					if (currentNum <= minNum) {
						ToastUtils2.showCenterToast(getContext(), "已达最低限额");
						subButton.setEnabled(false);
						numberText.setText(minNum + "");
					}
					updateNumber(numberType, arg0);
				} else {
					if (numberListener != null) {
						// In report-only mode the listener gets the number before any step,
						// truncated to int, with type 2 for minus and 1 for plus.
						numberListener.onNumberChanged(position, (int) currentNum, 2);
					}
				}
				break;
			case R.id.controller_add:
				if (controllerType == 0) {
					subButton.setEnabled(true);
					// Reaching or passing maxNum disables plus and pins the value at maxNum, with
					// no toast.
					currentNum = currentNum + step;
					if (currentNum >= maxNum) {
						addButton.setEnabled(false);
						currentNum = maxNum;
					}
					updateNumber(numberType, arg0);
				} else {
					if (numberListener != null) {
						numberListener.onNumberChanged(position, (int) currentNum, 1);
					}
				}
				break;
			case R.id.controller_num:
				showEditDialog();
				break;
			case R.id.dialog_btn_cancel:
				InputMethodUtils.hideSoftInput(dialogEditText, getContext());
				DialogUtils.dismissDialog();
				break;
			case R.id.dialog_btn_certain:
				if (dialogEditText != null && !StringUtils.isEmpty(dialogEditText.getText().toString())) {
					// Checks run in order: above the cap (maxNum, or 9999 when fromType is 1),
					// zero or below, then below uniCodeNum when that is set; each failing check
					// keeps the dialog open.
					double maxNumInput = maxNum;
					if (fromType == 1) {
						maxNumInput = 9999;
					}
					if (StringUtils.toInt(dialogEditText.getText().toString()) > maxNumInput) {
						ToastUtils2.showCenterToast(getContext(), "输入数量不能大于总库存" + (int) maxNumInput + "件");
						return;
					} else if (StringUtils.toInt(dialogEditText.getText().toString()) <= 0) {
						ToastUtils2.showCenterToast(getContext(), "输入数量太小");
					} else if (uniCodeNum != 0 && StringUtils.toInt(dialogEditText.getText().toString()) < uniCodeNum) {
						ToastUtils2.showCenterToast(getContext(), "输入数量不能小于唯一码数量");
						return;
					} else {
						DialogUtils.dismissDialog();
						InputMethodUtils.hideActivityKeyboard((Activity) getContext());
						String input = dialogEditText.getText().toString();
						if (numberType == 0) {
							currentNum = StringUtils.toInt(input);
						} else if (numberType == 1) {
							currentNum = StringUtils.toFloat(input);
						} else if (numberType == 2) {
							currentNum = StringUtils.toDouble(StringUtils.toOneDecimal(input));
						} else if (numberType == 3) {
							currentNum = StringUtils.toDouble(StringUtils.toTwoDecimals(input));
						}
						if (numberListener != null) {
							// The listener receives the parsed value truncated to int; the shown
							// number is left as it was.
							numberListener.onNumberChanged(position, (int) currentNum, 0);
						}
					}
				}
				break;
			default:
		}
	}

	public void setAddEnable(boolean enable) {
		addButton.setEnabled(enable);
	}

	public void setControllEnable(long num) {
		// Compares exactly against the limits; a value strictly between them enables both buttons.
		if (num == minNum) {
			subButton.setEnabled(false);
			addButton.setEnabled(true);
		} else if (num == maxNum) {
			subButton.setEnabled(true);
			addButton.setEnabled(false);
		} else {
			subButton.setEnabled(true);
			addButton.setEnabled(true);
		}
	}

	public void setControllerType(int controllerType) {
		this.controllerType = controllerType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setInposition(int position) {
		this.position = position;
	}

	/**
	 * 设置最大数
	 */
	public void setMaxNum(double maxNum) {
		this.maxNum = maxNum;
		// Only the plus button is updated; the minus button keeps its state.
		if (StringUtils.toDouble(numberText.getText().toString().trim()) >= maxNum) {
			addButton.setEnabled(false);
		} else {
			addButton.setEnabled(true);
		}
	}

	/**
	 * 设置最小数
	 */
	public void setMinNum(double minNum) {
		this.minNum = minNum;
	}

	/**
	 * 设置text文字
	 */
	public void setNumText(String text) {
		// Button states follow exact equality with minNum and maxNum, as in setControllEnable; for
		// type 0 the text must be an integer string, since Integer.parseInt reads it.
		double num = StringUtils.toDouble(text);
		if (num == minNum) {
			subButton.setEnabled(false);
			addButton.setEnabled(true);
		} else if (num == maxNum) {
			subButton.setEnabled(true);
			addButton.setEnabled(false);
		} else {
			subButton.setEnabled(true);
			addButton.setEnabled(true);
		}
		if (numberType == 0) {
			numberText.setText(Integer.parseInt(text) + "");
		} else if (numberType == 1) {
			numberText.setText(Float.parseFloat(text) + "");
		} else if (numberType == 2) {
			numberText.setText(StringUtils.toOneDecimal(text));
		} else if (numberType == 3) {
			numberText.setText(StringUtils.toTwoDecimals(text));
		}
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Focus listeners go to the number text rather than this container.
		numberText.setOnFocusChangeListener(l);
	}

	public void setOnNumControllerListener(OnNumControllerListener listener) {
		this.numberListener = listener;
	}

	public void setOnTextChangedCallback(OnTextChangedCallback callback) {
		this.textChangedCallback = callback;
	}

	public void setSubEnable(boolean enable) {
		subButton.setEnabled(enable);
	}

	@Override
	public void setTag(Object tag) {
		// The tag is also stored on this container so updateNumber can copy it from getTag().
		numberText.setTag(tag);
		super.setTag(tag);
	}

	public void setUniCodeNum(int uniCodeNum) {
		this.uniCodeNum = uniCodeNum;
	}

	public interface OnNumControllerListener {

		/**
		 * type is 0 for a confirmed dialog entry, 1 for plus and 2 for minus in report-only mode.
		 */
		public void onNumberChanged(int position, int number, int type);

	}

	public interface OnTextChangedCallback {

		public void onTextChanged(View view, String text);

	}
}
