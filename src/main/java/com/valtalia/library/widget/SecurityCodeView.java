/*
 * Mirrors a hidden EditText into four digit boxes. Every text change passes through onCodeChanged,
 * which keeps the cursor at the end and redraws the boxes. It then compares the new length with
 * the previous one to report a deletion or a completed code.
 */
package com.valtalia.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of the 4-digit SMS code: one box per digit. A transparent EditText on top takes the taps
 * and the typing; the boxes show what it holds.
 */
public class SecurityCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 4;

    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private EditText mEditText;
    private InputCompleteListener mInputCompleteListener;
    private int mLastLength;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels, e.g. at density 3 a box is 132 px square, and the 6 dp
        // margins on both sides leave 36 px between boxes.
        int boxSize = (int) (44 * density);
        int gap = (int) (6 * density);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
            params.setMargins(gap, 0, gap, 0);
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        // The boxes are added first, so the EditText added after them lies on top and receives the
        // touches.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the field; only the boxes show digits.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // At most four characters are accepted, one per box.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showCode("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public String getEditContent() {
        return mEditText.getText().toString();
    }

    private void onCodeChanged(String code) {
        // Keeps the cursor at the end after each change, so further digits append.
        mEditText.setSelection(code.length());
        showCode(code);
        int lastLength = mLastLength;
        // The length is saved before the listener check, so it stays current while no listener is
        // set.
        mLastLength = code.length();
        if (mInputCompleteListener == null) {
            return;
        }
        // E.g. "123" to "12" reports a deletion and "123" to "1234" reports completion. Replacing
        // one full code with another reports neither, as the length stays 4.
        if (code.length() < lastLength) {
            mInputCompleteListener.deleteContent(true);
        } else if (code.length() == CODE_LENGTH && lastLength < CODE_LENGTH) {
            mInputCompleteListener.inputComplete();
        }
    }

    /**
     * Fills the boxes; the box for the next digit gets a red frame, the others a grey one.
     */
    private void showCode(String code) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setCornerRadius(4 * density);
            // The stroke is at least 1 px, or 3 px at density 3. Once all four digits are in, no
            // index equals code.length(), so no box is framed red.
            frame.setStroke((int) Math.max(1, density), i == code.length() ? Color.parseColor("#F55960") : Color.LTGRAY);
            mBoxes[i].setBackground(frame);
        }
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDeleted);
    }
}
