/*
 * Stores itself in a static field when created, so getInstance and appContext reach the
 * application without a Context, and holds the native ad slot.
 */
package com.acatapps.videomaker.application

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.formats.UnifiedNativeAd

class VideoMakerApplication : Application() {

    /**
     * The native ad shown in the studio list. Nothing here loads one: it stays null until set.
     */
    var nativeAd: UnifiedNativeAd? = null

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        /**
         * Read before onCreate, it throws UninitializedPropertyAccessException.
         */
        private lateinit var application: VideoMakerApplication

        fun getInstance(): VideoMakerApplication = application

        fun appContext(): Context = application.applicationContext
    }
}
