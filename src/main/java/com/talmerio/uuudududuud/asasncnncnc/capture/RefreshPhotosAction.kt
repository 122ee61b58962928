/*
 * Rebuilds the working copy list from the market photos if that list exists, otherwise from the
 * main photos, then hands the copy to the adapter and shows the loading layout.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

class RefreshPhotosAction(private val activity: PhotoEditActivity) : () -> Unit {

    override fun invoke() {
        if (activity.marketPhotos != null) {
            val splitList = ArrayList<String>()
            splitList.addAll(activity.marketPhotos!!.photoList!!)
            activity.copyPhotos!!.photoList = splitList
        } else {
            val splitList = ArrayList<String>()
            splitList.addAll(activity.photos!!.photoList!!)
            activity.copyPhotos!!.photoList = splitList
        }
        activity.adapter.setNewInstance(activity.copyPhotos!!.photoList)
        activity.showLoadingLayout()
    }
}
