/*
 * Deferred function object that passes a bucket's URL, date and file URL, with a shared table, to
 * the log uploader's image upload.
 */
package com.torvovan.v2.make

import com.torvovan.manager.LogUploader
import com.torvovan.mo.process.BucketDTO
import kotlin.jvm.internal.Ref
import java.util.Hashtable

internal class BucketCacheWriteAction(
    private val tableRef: Ref.ObjectRef<Hashtable<*, *>?>,
    private val bucket: BucketDTO
) : () -> Unit {

    override fun invoke() {
        modifyBucketDTO()
    }

    fun modifyBucketDTO() {
        // The shared reference is read only when invoked, so a table set after construction is the
        // one passed.
        LogUploader.uploadImage(
            tableRef.element as Hashtable<String, String>?,
            bucket.getUrl(),
            bucket.getDate(),
            bucket.getFileUrl()
        )
    }
}
