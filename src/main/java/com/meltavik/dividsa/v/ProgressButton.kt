/*
 * Draws over a TextView. While textVisible is false it behaves as an ordinary text view. Once
 * textVisible is true, onDraw replaces the text with a left-to-right fill sized by progress and a
 * centred label.
 */
package com.meltavik.dividsa.v

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 带进度的按钮：显示布局里的文字，textVisible 打开后画出进度条和 "currentText 进度%"
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @JvmField
    var currentText: String = ""

    @JvmField
    var textVisible = false

    /** 0..100 */
    var progress = 0
        set(value) {
            // Clamped, so 150 stores 100 and -5 stores 0; only this setter triggers a redraw.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val fillPaint = Paint().apply { color = Color.argb(120, 0, 0, 0) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** What the button shows while textVisible is set. */
    val progressText: String
        get() = "$currentText $progress%"

    override fun onDraw(canvas: Canvas) {
        if (!textVisible) {
            super.onDraw(canvas)
            return
        }
        // Fill width scales with progress: a width of 300 at progress 40 fills 120 px.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), fillPaint)
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        // ascent is negative, so this places the text's vertical middle at the view's centre.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(progressText, width / 2f, baseline, textPaint)
    }
}
