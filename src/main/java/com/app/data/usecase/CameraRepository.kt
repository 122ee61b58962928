/*
 * Gives callers one object for reaching both the photo table and three remote calls, where each
 * method forwards a single call and returns its result as is.
 */
package com.app.data.usecase

import com.tellezo.zxccvv.ggggg.CarQualityResponse
import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource
import com.wsfffc.fmbmng.bmgjjhnff.AppDatabase
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Local photo records go through the photo DAO and network calls go through RemoteDataSource. Both are
 * passed straight through with no caching, retry or error mapping, so callers get each DAO or
 * ApiResult outcome unchanged.
 */
class CameraRepository constructor(
    private val remoteDataSource: RemoteDataSource
) {
    /**
     * AppDatabase.getInstance() runs only on first use, so building the repository does not open
     * the database, and the lazy default mode is synchronized, so concurrent first calls share one
     * instance.
     */
    private val databaseDelegate by lazy { AppDatabase.getInstance() }
    /**
     * Every photo method reads the database through this accessor, so all of them use that same
     * cached instance.
     */
    private fun getDatabase() = databaseDelegate

    suspend fun insertFile(photoDaoBean: PhotoDaoBean)= getDatabase().photoDao().insert(photoDaoBean)

    suspend fun updateFile(photoDaoBean: PhotoDaoBean) = getDatabase().photoDao().update(photoDaoBean)

    suspend fun queryFileByTitle(title: String)=getDatabase().photoDao().queryByTitle(title)

    suspend fun queryFile(id: Int)=getDatabase().photoDao().queryById(id)

    suspend fun getFileList()=getDatabase().photoDao().getAll()

    suspend fun deleteFile(photoDaoBean: PhotoDaoBean)=getDatabase().photoDao().delete(photoDaoBean)

    /**
     * The token and map are forwarded without checks, so an empty token or map reaches
     * RemoteDataSource unchanged.
     */
    suspend fun locationIdenty(
        access_token:String,
        body:HashMap<String,String>):ApiResult<LocationIdentyResponse> = remoteDataSource.locationIdenty(access_token, body)


    suspend fun carQuality(
        access_token:String,
        body:HashMap<String,String>):ApiResult<CarQualityResponse> = remoteDataSource.carQuality(access_token, body)

    /**
     * The caller must build the text parts and the image part, and they are passed on in the order
     * received.
     */
    suspend fun getTranslation(
        access_token:String,
        requestBody:HashMap<String,RequestBody>,
        request_img_part:MultipartBody.Part):ApiResult<TranslationResponse> = remoteDataSource.getTranslation(access_token,requestBody,request_img_part)

}
