/*
 * A scrolling rich text editor made of blocks: text blocks (DeletableEditText) and image blocks
 * (DataImageView), stacked vertically. insertImage splits the focused text block at its cursor and
 * puts the image between the two halves; a backspace at the start of a text block removes the image
 * above it and joins the text around it. buildEditData gives the blocks in order, clicking an image
 * reports its path to the OnRtImageClickListener.
 */
package com.torvania.miyou.greatplanner.richtext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Child order in allLayout is the document order; lastFocusEdit always points at a text block that
 * was added to allLayout.
 */
public class RichTextEditor extends ScrollView {

    /** 所有块的容器 */
    private LinearLayout allLayout;

    /** 最后获得焦点的输入框 */
    private DeletableEditText lastFocusEdit;

    private OnRtImageClickListener onRtImageClickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 第一个输入框
        lastFocusEdit = createEditText("");
        allLayout.addView(lastFocusEdit);
    }

    public void setOnRtImageClickListener(OnRtImageClickListener onRtImageClickListener) {
        this.onRtImageClickListener = onRtImageClickListener;
    }

    private DeletableEditText createEditText(String text) {
        final DeletableEditText editText = new DeletableEditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setBackground(null);
        editText.setText(text);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Remembering the last focused block lets insertImage target it even after
                    // focus has moved, for example to a toolbar button.
                    lastFocusEdit = editText;
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one key press acts once even though both down
                // and up events arrive.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                        && editText.getSelectionStart() == 0) {
                    onBackspaceAtStart(editText);
                }
                // Returning false lets the EditText still process the key normally.
                return false;
            }
        });
        return editText;
    }

    /**
     * 光标在输入框开头时删除：删掉上面的图片，并把前后两段文字合并
     */
    private void onBackspaceAtStart(DeletableEditText editText) {
        int index = allLayout.indexOfChild(editText);
        // An index of 0 is the first block, with nothing above it; -1 means the view is no longer
        // in allLayout.
        if (index <= 0) {
            return;
        }
        View above = allLayout.getChildAt(index - 1);
        if (!(above instanceof DataImageView)) {
            return;
        }
        allLayout.removeView(above);
        // After the image is removed, editText has moved up to index-1, so index-2 is the block
        // before the image. For [text0, img1, text2] with the caret at the start of text2 (index
        // 2), this gives text0. If index was 1, getChildAt(-1) returns null and only the image is
        // removed.
        View before = allLayout.getChildAt(index - 2);
        if (before instanceof DeletableEditText) {
            DeletableEditText beforeEdit = (DeletableEditText) before;
            String beforeText = beforeEdit.getText().toString();
            beforeEdit.setText(beforeText + editText.getText().toString());
            allLayout.removeView(editText);
            beforeEdit.requestFocus();
            // The caret lands at the join: "ab" + "cd" becomes "abcd" with the caret at 2.
            beforeEdit.setSelection(beforeText.length());
            lastFocusEdit = beforeEdit;
        }
    }

    /**
     * 在光标处插入图片
     */
    public void insertImage(String imagePath, int width, int height) {
        String text = lastFocusEdit.getText().toString();
        int cursor = lastFocusEdit.getSelectionStart();
        // getSelectionStart() is -1 when there is no selection, so the image is then inserted
        // after all the text.
        if (cursor < 0) {
            cursor = text.length();
        }
        // Text "hello" with the cursor at 2 gives head "he" and tail "llo".
        String head = text.substring(0, cursor);
        String tail = text.substring(cursor);
        lastFocusEdit.setText(head);
        int index = allLayout.indexOfChild(lastFocusEdit);

        final DataImageView imageView = new DataImageView(getContext());
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Scales the height to the content width, keeping the aspect ratio: with a width of 1000
        // and an 800x600 image, the height is 1000 * 600 / 800 = 750. Before layout, getWidth() is
        // 0, so WRAP_CONTENT is used instead.
        if (viewWidth > 0 && width > 0) {
            viewHeight = viewWidth * height / width;
        }
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setAbsolutePath(imagePath);
        imageView.setImageWidth(width);
        imageView.setImageHeight(height);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRtImageClickListener != null) {
                    onRtImageClickListener.onRtImageClick(v, imageView.getAbsolutePath());
                }
            }
        });
        Glide.with(getContext()).load(imagePath).into(imageView);
        // index+1 places the image right after the head block, and index+2 places the tail block
        // right after the image.
        allLayout.addView(imageView, index + 1);

        DeletableEditText tailEdit = createEditText(tail);
        allLayout.addView(tailEdit, index + 2);
        // Focus and the caret move to the start of the tail block, so the next insert or backspace
        // acts at the image's lower edge.
        tailEdit.requestFocus();
        tailEdit.setSelection(0);
        lastFocusEdit = tailEdit;
    }

    /**
     * 按顺序取出所有块：文字块给inputStr，图片块给imagePath
     */
    public List<EditorItem> buildEditData() {
        List<EditorItem> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditorItem item = new EditorItem();
            if (child instanceof DeletableEditText) {
                String text = ((DeletableEditText) child).getText().toString();
                // Empty text blocks are left out; every image block is included.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                item.inputStr = text;
            } else if (child instanceof DataImageView) {
                item.imagePath = ((DataImageView) child).getAbsolutePath();
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Each item from buildEditData has exactly one of the two fields set.
     */
    public static class EditorItem {
        public String inputStr;
        public String imagePath;
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }
}
