/*
 * Builds the list of page labels and publishes it to the owner's photoTypeLiveData, replacing any
 * earlier list.
 */
package com.ixletra.translate

class FunctionDataLoader(
    private val isagin: Int,
    private val contentType: Int,
    private val owner: CaptureViewModel
) {
    suspend fun load() {
        val pageList = mutableListOf<String>()

        // A nonzero isagin keeps only the one label picked by contentType; a contentType outside 0
        // to 2 publishes an empty list.
        if(isagin!=0){
            when(contentType){
                0->{
                    pageList.add("文件扫描")
                }
                1->{
                    pageList.add("")
                }
                2->{
                    pageList.add("文字识别")
                }
            }
        }else{
            pageList.add("文件扫描")
            pageList.add("")
            pageList.add("文字识别")
        }

        owner.photoTypeLiveData.value = pageList
    }


}
