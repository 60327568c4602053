package com.torvovan.v2.make

import com.torvovan.manager.LogUploader
import com.torvovan.mo.process.BucketDTO
import java.util.Hashtable

/**
 * Upload-thread body of MakeActivity.takePhoto: posts the saved photo to the bucket URL with the
 * policy and authorization in queryParam. The image URL comes back as a type 444 ProcessEvent.
 */
internal class BucketUploadTask(
    private val queryParam: Hashtable<String, String>,
    private val bucket: BucketDTO
) : () -> Unit {

    override fun invoke() {
        LogUploader.uploadImage(queryParam, bucket.url, bucket.date, bucket.fileUrl)
    }
}
