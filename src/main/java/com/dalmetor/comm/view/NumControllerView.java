/*
 * Implements a stepper widget: a number field between add and subtract image buttons, with step,
 * range, number type, gap, text size and input type read from XML attributes. A click reparses the
 * field's text according to numType. With controllerType 0 it then moves the value by step, clamps
 * it to minNum..maxNum and re-renders it through updateNumText, which reports the result to
 * TextChangedCallback. Any other controllerType passes the parsed value to a NumChangeListener and
 * leaves the field alone. The view's tag is mirrored onto the edit field, and a self-handled click
 * copies it onto the clicked button.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.StringUtils;

import java.text.DecimalFormat;

public class NumControllerView extends LinearLayout implements View.OnClickListener{
	private ImageView addButton;
	private ImageView subButton;
	private EditText numEdit;
	private boolean enabled;
	/**
	 * Amount each self-handled click moves the value; it is read as a float, so it may be
	 * fractional.
	 */
	private float step;
	private int gapWidth;
	private int maxLines;
	private int inputType;
	private float textSize;
	/**
	 * Parsing and display mode: 0 integer, 1 float, 2 one decimal, 3 two decimals; any other value
	 * leaves number unparsed on click and the text unchanged in updateNumText.
	 */
	private int numType=0;
	/**
	 * Working value, reparsed from the field text on every click, so numbers typed by the user are
	 * picked up.
	 */
	private double number;
	private double minNum,maxNum;
	private int controllerType=0;//0：直接增减数量，其他：把点击交给NumChangeListener处理
	/**
	 * Row index passed back through NumChangeListener; -1 until setInposition is called.
	 */
	private int position=-1;
	
	private NumChangeListener numChangeListener;
	private TextChangedCallback textChangedCallback;
	
	/**
	 * No attributes are read here, so the fields keep Java defaults: step 0, range 0..0, text size
	 * 0 and enabled false, which disables the field in initView.
	 */
	public NumControllerView(Context context) {
		super(context);
		initView(context);
	}

	public void setOnNumControllerListener(NumChangeListener numChangeListener) {
		this.numChangeListener = numChangeListener;
	}
	
	public void setOnTextChangedCallback(TextChangedCallback textChangedCallback) {
		this.textChangedCallback = textChangedCallback;
	}

	public NumControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // Defaults are step 1, range 0 to 10 and maxLines 5.
		 TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumControllerView);
		enabled = a.getBoolean(R.styleable.NumControllerView_ncEnabled, true);
		gapWidth = (int) a.getDimension(R.styleable.NumControllerView_ncGapWidth, 0.0F);
		step = a.getFloat(R.styleable.NumControllerView_ncStep, 1.0F);
		numType = a.getInt(R.styleable.NumControllerView_ncNumType, 0);
		maxNum = a.getFloat(R.styleable.NumControllerView_ncMaxNum, 10.0F);
		minNum = a.getFloat(R.styleable.NumControllerView_ncMinNum, 0.0F);
		maxLines = a.getInt(R.styleable.NumControllerView_ncMaxLines, 5);
		inputType = a.getInt(R.styleable.NumControllerView_ncInputType, 0);
		// The dimension is already in pixels, which is why initView applies it with
		// COMPLEX_UNIT_PX; the fallback 14 is taken as 14 px.
		textSize = a.getDimension(R.styleable.NumControllerView_ncTextSize, 14.0F);
		
		 // Every attribute is copied into a field before recycling, and initView must run
		 // afterwards because it applies those fields to the inflated children.
		 a.recycle();
		initView(context);
	}
	
	private void initView(Context context) {
		// attachToRoot is true, so the layout's children become children of this LinearLayout and
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.view_num_controller, this, true);
		addButton = (ImageView) findViewById(R.id.controller_add);
		addButton.setOnClickListener(this);
		subButton = (ImageView) findViewById(R.id.controller_sub);
		subButton.setOnClickListener(this);
		numEdit = (EditText) findViewById(R.id.controller_num);
		numEdit.setTextColor(Color.rgb(102,102,102));
		numEdit.setMaxLines(maxLines);
		numEdit.setInputType(inputType);
		numEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		View gap1 = findViewById(R.id.controller_gap1);
		// One LayoutParams object makes both spacer views gapWidth pixels wide and as tall as the
		// row.
		LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(gapWidth, LayoutParams.MATCH_PARENT);
		gap1.setLayoutParams(gapParams);
		View gap2 = findViewById(R.id.controller_gap2);
		gap2.setLayoutParams(gapParams);
		numEdit.setEnabled(enabled);


	}
	
	public void addTextWatcher(TextWatcher watcher) {
		numEdit.addTextChangedListener(watcher);
	}
	
	/**
	 * Returns the raw trimmed text, not the clamped number, so it can be empty or non-numeric if
	 * the user typed that.
	 */
	public String getNumber(){
		return numEdit.getText().toString().trim();
	}

	
	@Override
	public void onClick(View v) {
		String numStr = numEdit.getText().toString().trim();
		if(numType==0){
			number=StringUtils.toInt(numStr);
		}else if(numType==1){
			number=StringUtils.toFloat(numStr);
		}else if(numType==2){
			// Types 2 and 3 first pass the text through StringUtils' decimal formatting, then
			// parse it as a double.
			number=StringUtils.toDouble(StringUtils.formatOneDecimal(numStr));
		}else if(numType==3){
			number=StringUtils.toDouble(StringUtils.formatTwoDecimals(numStr));
		}
		switch (v.getId()) {
		case R.id.controller_add:
			if (controllerType == 0) {
				subButton.setEnabled(true);

				number += step;
				// Reaching or passing maxNum pins the value and disables add; e.g. numType 1, step
				// 1, max 10 and text "9.5" gives 10.5, stored as 10.
				if (number >= maxNum) {
					addButton.setEnabled(false);
					number = maxNum;
				}
				updateNumText(numType,v);
			} else {
				if (numChangeListener != null) {
					// The listener gets the parsed value truncated to int and true for add; the
					// field and buttons are left unchanged here.
					numChangeListener.onNumChanged(position, (int) number, true);
				}
			}
			break;
		case R.id.controller_sub:
			if (controllerType == 0) {
				addButton.setEnabled(true);
				number -= step;
				// At or below minNum a toast is shown and subtract disabled; updateNumText then
				// clamps number to minNum and formats it.
				if (number <= minNum) {
					ToastUtils2.showCenterToast(getContext(), "\u5df2\u8fbe\u6700\u4f4e\u9650\u989d");
					subButton.setEnabled(false);
					numEdit.setText("" + minNum);
				}
				updateNumText(numType,v);
			} else {
				if (numChangeListener != null) {
					numChangeListener.onNumChanged(position, (int) number, false);
				}
			}
			break;
		default:
			break;
		}
	}

	//更新控件显示的Num
	private void updateNumText( int numType,View v) {
		// Clamps to the range; e.g. numType 2, min 0, step 1 and text "0.5" gives -0.5 after
		// subtract, clamped to 0 and shown as "0.0".
		if (number <= minNum) {
			number = minNum;
		}else if (number >= maxNum) {
			number = maxNum;
		}
		if (numType == 0) {
			// The cast truncates toward zero, so a fractional step is cut off in the display; e.g.
			// 2.7 shows as "2".
			numEdit.setText("" + (int) number);
		} else if (numType == 1) {
			numEdit.setText("" + number);
		} else if (numType == 2) {
			//保留1位小数
			DecimalFormat decimalFormat = new DecimalFormat(
					"0.0");
			String p = decimalFormat.format(number);
			numEdit.setText(p);
		} else if (numType == 3) {
			//保留2位小数 如10.00
			
			DecimalFormat decimalFormat = new DecimalFormat(
					"######0.00");
			String p = decimalFormat.format(number);
			numEdit.setText(p);
		}
		
		// The button carries this view's tag so the callback can tell which row changed. The
		// callback is skipped when none has been set.
		v.setTag(getTag());
		String textStr = numEdit.getText().toString().trim();
		if (textChangedCallback != null) {
			// Sends the clamped double as text, not the formatted field; e.g. numType 0 with value
			// 3 sends "3.0".
			textChangedCallback.onTextUpdated(v, "" + number);
		}
	}

	
	

	/**
	 * Only stores the bound; unlike setMaxNum, it does not refresh the buttons.
	 */
	public void setMinNum(double minNum) {
		this.minNum = minNum;
	}

	public void setMaxNum(double maxNum) {
		this.maxNum = maxNum;
		// Compares the field's current text with the new bound, so the text should be set first;
		// e.g. text "10" with max 10 disables add.
		double num=StringUtils.toDouble(numEdit.getText().toString().trim());
		if(num>=maxNum){
			addButton.setEnabled(false);
		}else{
			addButton.setEnabled(true);
		}
	}

	/**
	 * Button state uses exact double equality, so only a value equal to minNum or maxNum disables
	 * a button; a value outside the range leaves both enabled.
	 */
	public void setNumText(String text) {
		double numTemp=StringUtils.toDouble(text);
		
		if(numTemp==minNum){
			subButton.setEnabled(false);
			addButton.setEnabled(true);
		}else if(numTemp==maxNum ){
			subButton.setEnabled(true);
			addButton.setEnabled(false);
		}else{
			subButton.setEnabled(true);
			addButton.setEnabled(true);
		}
		
		// Integer.parseInt and Float.parseFloat throw NumberFormatException on text that is not a
		// plain int or float, e.g. "2.5" with numType 0.
		if (numType == 0) {
			numEdit.setText("" + Integer.parseInt(text));
		} else if (numType == 1) {
			numEdit.setText("" + Float.parseFloat(text));
		} else if (numType == 2) {
			numEdit.setText(StringUtils.formatOneDecimal(text));
		} else if (numType == 3) {
			numEdit.setText(StringUtils.formatTwoDecimals(text));
		}
	
	}
	public void setAddEnable(boolean enable){
		addButton.setEnabled(enable);
	}
	public void setSubEnable(boolean enable){
		subButton.setEnabled(enable);
	}
	@Override
	public void setOnFocusChangeListener( OnFocusChangeListener listener){
		numEdit.setOnFocusChangeListener(listener);
	}
	public void setControllerType(int controllerType) {
		this.controllerType = controllerType;
	}
	
	public void setInposition(int position) {
		this.position = position;
	}
	
	/**
	 * Called on clicks when controllerType is not 0, with the row position, the parsed value
	 * truncated to int, and true for add or false for subtract.
	 */
	public interface NumChangeListener{
		void onNumChanged(int position, int number, boolean add);
	}
	
	/**
	 * Called after each self-handled click with the clicked button, which carries this view's tag,
	 * and the new value as text.
	 */
	public interface TextChangedCallback{
		void onTextUpdated(View v,String msg);
	}


	/**
	 * Same button rules as setNumText for a whole number; the long is widened to double for the
	 * equality checks.
	 */
	public  void   setControllEnable(long num){
		if (num==minNum) {
			subButton.setEnabled(false);
			addButton.setEnabled(true);
		}else if (num==maxNum) {
			subButton.setEnabled(true);
			addButton.setEnabled(false);
		}else {
			addButton.setEnabled(true);
			subButton.setEnabled(true);
		}
	}
	@Override
	public void setTag(Object tag) {
		numEdit.setTag(tag);
		super.setTag(tag);
	}
}
