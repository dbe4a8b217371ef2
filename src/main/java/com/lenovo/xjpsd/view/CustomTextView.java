/*
 * Inflates a layout holding a label and a text value into this LinearLayout and keeps both
 * TextViews for later updates. When the widget is created from XML, it reads the same default_edit
 * styleable as the input box. The second attribute becomes the shown text here, not a hint.
 * Callers can change either part through the setters or reach the value view directly.
 */
package com.lenovo.xjpsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.xjpsd.R;

/**
 * @Description 自定义带有名称的文本显示框
 */
public class CustomTextView extends LinearLayout {

    private TextView view_textview_name_tv;
    private TextView view_textview_content_tv;

    public CustomTextView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the children here, so the lookups that follow only
        // succeed after inflation.
        inflater.inflate(R.layout.psd_view_textview, this);
        view_textview_name_tv = (TextView) findViewById(R.id.view_textview_name_tv);
        view_textview_content_tv = (TextView) findViewById(R.id.view_textview_content_tv);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.psd_view_textview, this);
        view_textview_name_tv = (TextView) findViewById(R.id.view_textview_name_tv);
        view_textview_content_tv = (TextView) findViewById(R.id.view_textview_content_tv);
        //获取xml自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.default_edit);
        String textName = typedArray.getString(0);
        // Although read into a variable named as a hint, attribute index 1 is applied below as the
        // visible content text.
        String textContentHint = typedArray.getString(1);
        //给自定义控件赋值
        setTextName(textName);
        setTextContent(textContentHint);
        // Recycled only after both values are read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();
    }

    /**
     * 直接通过setText就可以改变当前自定义组件的标题
     **/
    public void setTextName(String text) {
        view_textview_name_tv.setText(text);
    }

    /**
     * 直接通过setText就可以改变当前自定义组件显示的内容
     **/
    public void setTextContent(String text) {
        view_textview_content_tv.setText(text);
    }

    /**
     * Returns the live value TextView, so any change a caller makes to it shows in this widget.
     */
    public TextView getView_textview_content_tv() {
        return view_textview_content_tv;
    }
}
