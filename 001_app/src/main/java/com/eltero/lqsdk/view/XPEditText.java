/*
 * Compound input widget: a RelativeLayout holding a horizontal row and a 1 dp red underline along
 * the bottom. In the row, a weighted EditText is followed by a strip of right-hand icons. Custom
 * XML attributes decide which of the eye, mail, question and drop-down icons exist, and a clear
 * icon is always created but starts hidden. Focus, text-change, clear and eye listeners are each
 * given this widget. Only the constructors that take attributes build these children; with the
 * one-argument constructor, innerEditText and every icon stay null.
 */
package com.eltero.lqsdk.view;

import sdk.internal.core.widget.ClearClickListener;
import sdk.internal.core.widget.EyeClickListener;
import sdk.internal.core.widget.FocusChangeListener;
import sdk.internal.core.widget.TextChangeWatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltero.lqsdk.R;

/**
 * 文本输入框控件
 */
public class XPEditText extends RelativeLayout {


    public EditText innerEditText;
    public ImageView clearImageView;
    /**
     * Each is null when its drawable attribute is absent from XML; hasEyeIcon and hasDropDown test
     * exactly that.
     */
    public ImageView eyeImageView, mailImageView, questionImageView, dropDownImageView;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public Boolean hasFocus = false;


    /**
     * Set only by the two-argument constructor; the three-argument constructor leaves it null.
     */
    public Context context;

    public boolean hasDropDown() {
        return dropDownImageView != null;
    }

    public boolean hasEyeIcon() {
        return eyeImageView != null;
    }

    public ImageView getDropDownImageView() {
        return dropDownImageView;
    }

    public EditText getEditText() {
        return innerEditText;
    }

    public ImageView getQuestionImageView() {
        return questionImageView;
    }


    public String getText() {
        // Needs innerEditText, which only the constructors that take attributes create; leading
        // and trailing spaces are removed.
        return this.innerEditText.getText().toString().trim();
    }

    public void setEditText(EditText editText) {
        this.innerEditText = editText;
    }

    public void setText(String text) {
        this.innerEditText.setText(text);
    }

    public XPEditText(Context context) {
        super(context);
    }

    public XPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    /**
     * Order matters: the EditText must exist before the row adds it and before setupRightIcons
     * reads it, and listeners come last because setupEyeClick needs eyeImageView. The underline is
     * added before the row, so the row is drawn on top of it.
     */
    public final void initView(Context context, AttributeSet attrs) {

        this.innerEditText = createEditText(context, attrs);
        LinearLayout innerLayout = createInnerLayout(context);

        innerLayout.addView(innerEditText);
        addUnderline(context);
        setupRightIcons(context, innerLayout, attrs);
        setupListeners();
        this.addView(innerLayout);
    }

    @NonNull
    public final LinearLayout createInnerLayout(Context context) {
        LinearLayout innerLayout = new LinearLayout(context);
        // Inside this RelativeLayout subclass, LayoutParams means RelativeLayout.LayoutParams, so
        // the row fills the whole widget.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);

        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerLayout.setGravity(Gravity.CENTER);
        innerLayout.setLayoutParams(params);
        return innerLayout;
    }


    public final void setupEyeClick() {
        if (hasEyeIcon()) {
            eyeImageView.setOnClickListener(new EyeClickListener(this));
        }

    }

    public XPEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Icons are added in order: clear, eye, mail, question, drop-down, skipping any whose drawable
     * is unset. The method returns the same innerLayout it was given.
     */
    public final LinearLayout setupRightIcons(Context context, LinearLayout innerLayout, AttributeSet attrs) {
        LinearLayout rightInnerContainer = new LinearLayout(context);

        LayoutParams rightInnerLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        rightInnerLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        rightInnerLayoutParams.addRule(CENTER_VERTICAL); // 确保垂直居中

        if (this.innerEditText != null) {
            rightInnerLayoutParams.addRule(ALIGN_RIGHT, this.innerEditText.getId());
        }

        rightInnerContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightInnerContainer.setGravity(Gravity.CENTER);
        rightInnerContainer.setLayoutParams(rightInnerLayoutParams);

        // 右内部布局容器的属性
        TypedArray rightInnerTypedArray = context.obtainStyledAttributes(attrs, R.styleable.XPEditText);

        // 创建清除按钮并添加到右内部布局
        this.clearImageView = createClearIcon(context);
        rightInnerContainer.addView(clearImageView);

        eyeImageView = createRightIcon(rightInnerContainer, context, rightInnerTypedArray.getDrawable(R.styleable.XPEditText_rightEye));
        mailImageView = createRightIcon(rightInnerContainer, context, rightInnerTypedArray.getDrawable(R.styleable.XPEditText_rightMail));
        questionImageView = createRightIcon(rightInnerContainer, context, rightInnerTypedArray.getDrawable(R.styleable.XPEditText_question));
        dropDownImageView = createRightIcon(rightInnerContainer, context, rightInnerTypedArray.getDrawable(R.styleable.XPEditText_rightPull));

        rightInnerTypedArray.recycle();

        innerLayout.addView(rightInnerContainer);

        return innerLayout;
    }

    public final void setupFocusListeners() {
        innerEditText.setOnFocusChangeListener(new FocusChangeListener(this));
        innerEditText.addTextChangedListener(new TextChangeWatcher(this));
    }

    public final void setupListeners() {
        // Runs after setupRightIcons, so eyeImageView is already either created or null.
        setupFocusListeners();
        checkDropDown();
        setupEyeClick();
    }

    public final ImageView createClearIcon(Context context) {
        // A 20 dp square with 2 dp padding that starts GONE; nothing in this class makes it
        // visible again.
        ImageView clearIcon = new ImageView(context);
        LayoutParams clearIconParams = new LayoutParams(
                dpToPx(context, 20), dpToPx(context, 20));
        clearIconParams.addRule(ALIGN_PARENT_RIGHT); // 设置清除按钮在右内部布局的右端
        clearIconParams.addRule(CENTER_VERTICAL); // 确保垂直居中
        clearIcon.setLayoutParams(clearIconParams);
        clearIcon.setImageResource(R.drawable.xp_delete);
        clearIcon.setVisibility(GONE);
        clearIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        clearIcon.setPadding(
                dpToPx(context, 2), dpToPx(context, 2),
                dpToPx(context, 2), dpToPx(context, 2));
        clearIcon.setOnClickListener(new ClearClickListener(this));
        return clearIcon;
    }

    public final void checkDropDown() {
        if (hasDropDown()) {

        }
    }

    public final void addUnderline(Context context) {
        TextView underline = new TextView(context);
        // A 1 dp full-width strip; because it is a direct child of this RelativeLayout,
        // ALIGN_PARENT_BOTTOM pins it to the bottom edge.
        underline.setBackground(new ColorDrawable((Color.RED)));
        RelativeLayout.LayoutParams underlineParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(context, 1) // 设置下划线的高度
        );
        underlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        underline.setLayoutParams(underlineParams);
        addView(underline);
    }

    public final EditText createEditText(Context context, AttributeSet attrs) {
        // Passing attrs lets the widget's XML attributes, such as hint or inputType, configure the
        // inner EditText; the settings below then override any matching XML values.
        EditText editText = new EditText(context, attrs);
        // A width of 0 with weight 1 gives the EditText all the row width the icon strip leaves
        // over.
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        editText.setGravity(Gravity.CENTER);
        editText.setLayoutParams(editTextParams);

        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setTextColor(getResources().getColor(R.color.qg_ed_text_color));
        editText.setHintTextColor(getResources().getColor(R.color.qg_ed_hint_text_color));
        // Input is capped at 32 characters; setFilters replaces existing filters, including one
        // set by an XML maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        editText.setTypeface(Typeface.DEFAULT);
        return editText;
    }

    public final ImageView createRightIcon(LinearLayout rightInnerContainer, Context context, Drawable icon) {
        // A null icon adds nothing and returns null, so the matching field stays null and its has…
        // check reports false.
        if (icon != null) {
            ImageView rightIcon = new ImageView(context);

            LayoutParams iconParams = new LayoutParams(
                    dpToPx(context, 20),
                    dpToPx(context, 20));

            rightIcon.setLayoutParams(iconParams);
            rightIcon.setImageDrawable(icon);
            rightIcon.setPadding(
                    dpToPx(context, 2), dpToPx(context, 2),
                    dpToPx(context, 2), dpToPx(context, 2));
            rightInnerContainer.addView(rightIcon); // 将图标添加到新的 LinearLayout
            return rightIcon;
        }
        return null;
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20 dp at density 2.75 gives 20 * 2.75 + 0.5 = 55.5, which
        // truncates to 55; 1 dp at density 1.5 gives 2.0, which becomes 2.
        return (int) (dp * density + 0.5f);
    }




}
