/*
 * Implements processData with ZXing: it wraps the whole preview frame as a luminance source,
 * binarizes it and decodes it with one reader that is reused across frames.
 */
package com.torvania.miyou.scan;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 用 ZXing 识别预览帧中的二维码
 */
public class ZXingView extends QRCodeView {

    private final MultiFormatReader mReader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        try {
            // The crop covers the full frame from (0,0) at width by height, and false means the
            // image is not mirrored horizontally.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // When no code is found the method returns null, so the caller keeps scanning.
            return null;
        } finally {
            // Reset runs after every frame, whether or not it decoded, to clear the reader's
            // state.
            mReader.reset();
        }
    }
}
