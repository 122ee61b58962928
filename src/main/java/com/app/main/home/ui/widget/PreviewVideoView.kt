package com.app.main.home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** Plays the effect video on the preview screen. */
class PreviewVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs)
