package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R

/** The edit screen's pages: one image path per page (files are rewritten, so nothing is cached). */
class PreviewAdapter(val host: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.capture_preview_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Both caches are skipped so that an image rewritten under the same path shows its new
        // content, at the cost of reloading on every bind.
        Glide.with(host).load(item).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.getView<ImageView>(R.id.capture_preview_image))
    }
}
