/*
 * Makes a ConstraintLayout measure itself square from the width it is given.
 */
package com.galsavia.common.utils

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout whose height always equals its width.
 */
class SquareConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both axes measures the height under the same constraint; for
        // example, an exact 320 px width gives an exact 320 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
