package com.talmerio.uuudududuud.asasncnncnc.capture

class RefreshPhotosAction(private val activity: PhotoEditActivity) : () -> Unit {

    override fun invoke() {
        // Copies into a new list so later edits to the copy never touch the source paths.
        if (activity.marketPhotos != null) {
            val splitList = ArrayList<String>()
            splitList.addAll(activity.marketPhotos!!.paths!!)
            activity.copyPhotos!!.paths = splitList
        } else {
            val splitList = ArrayList<String>()
            splitList.addAll(activity.photos!!.paths!!)
            activity.copyPhotos!!.paths = splitList
        }
        // The adapter gets the copy's list, not the source list.
        activity.adapterFor.setNewInstance(activity.copyPhotos!!.paths)
        activity.showLoading()
    }
}
