/*
 * Inflates a layout holding a label and an input field into this LinearLayout, then keeps both
 * child views so callers can set the label, set the field's hint, or reach the field to read or
 * change what was typed. When the widget is created from XML, the label and hint are taken from
 * the first two attributes of the default_edit styleable.
 */
package com.lenovo.xjpsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.xjpsd.R;

/**
 * @Description 自定义带有名称的输入框
 */
public class CustomInputBox extends LinearLayout {

    private TextView view_inputbox_name_tv;
    private EditText view_inputbox_content_et;

    public CustomInputBox(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below can only find them after this line runs.
        inflater.inflate(R.layout.psd_view_inputbox, this);
        view_inputbox_name_tv = (TextView) findViewById(R.id.view_inputbox_name_tv);
        view_inputbox_content_et = (EditText) findViewById(R.id.view_inputbox_content_et);
    }

    public CustomInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.psd_view_inputbox, this);
        view_inputbox_name_tv = (TextView) findViewById(R.id.view_inputbox_name_tv);
        view_inputbox_content_et = (EditText) findViewById(R.id.view_inputbox_content_et);
        //获取xml自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.default_edit);
        // Indexes 0 and 1 are positions in the default_edit styleable array; getString returns
        // null for an attribute left out of the XML.
        String textName = typedArray.getString(0);
        String textContentHint = typedArray.getString(1);
        //给自定义控件赋值
        setTextName(textName);
        setTextContentHint(textContentHint);
        // The TypedArray is released only after both strings have been read, because it must not
        // be used once recycled.
        typedArray.recycle();
    }

    /**
     * 直接通过setText就可以改变当前自定义组件的标题
     **/
    public void setTextName(String text) {
        view_inputbox_name_tv.setText(text);
    }

    /**
     * 直接通过setText就可以改变当前自定义组件的输入框内提示语
     **/
    public void setTextContentHint(String text) {
        view_inputbox_content_et.setHint(text);
    }

    /**
     * Hands out the live EditText, so text read from it is what the user typed, and changes made
     * to it show in this widget.
     */
    public EditText getView_inputbox_content_et() {
        return view_inputbox_content_et;
    }
}
