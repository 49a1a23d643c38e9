/*
 * A ConstraintLayout that reads a title, count and original price from MoneyItemView attributes.
 * After XML inflation finishes, it inflates view_item_vip into itself and shows the original price
 * struck through. A click toggles its selected state and tracks the click. setMoneyOrigVisible
 * looks up the price child, so it works only after that inflation.
 */
package com.meltavik.dividsa.v

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meltavik.dividsa.R
import lib.track.core.click.ClickTracker

class VipMoneyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var title: String?
    var count: String?
    var origPrice: String?

    init {
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.MoneyItemView, defStyleAttr, 0)
        // Attributes are read by raw index into R.styleable.MoneyItemView, so these indices must
        // follow that array's order.
        title = typedArray.getString(2)
        count = typedArray.getString(0)
        origPrice = typedArray.getString(1)
        // The TypedArray is recycled right after reading, so the values must be kept in the
        // fields.
        typedArray.recycle()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are added here, not in init. onFinishInflate runs only when the view is
        // inflated from XML, so an instance built in code gets no children.
        View.inflate(context, com.small.video.new2.R.layout.view_item_vip, this)
        findViewById<TextView>(R.id.item_title).text = title
        findViewById<TextView>(R.id.money_count).text = count

        findViewById<TextView>(R.id.money_orig).text = origPrice
        val spannableString = SpannableString(origPrice)
        // origPrice must be set in XML. A missing attribute makes this line throw.
        spannableString.setSpan(StrikethroughSpan(), 0, origPrice!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.money_orig).text = spannableString
        setOnClickListener(ToggleClickListener)
    }


    fun setMoneyOrigVisible(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.money_orig).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.money_orig).visibility = View.GONE
        }
    }

    /**
     * One shared listener serves every instance because the toggled state lives on each view's
     * isSelected. The click is tracked before the state flips.
     */
    object ToggleClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            ClickTracker.trackClick(view)
            view.isSelected = !view.isSelected
        }
    }
}
