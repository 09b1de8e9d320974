package com.zalmevik.ui_frame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

import java.io.File
import java.io.IOException

/**
 * Builds the "pdf_flutter_plugin" platform views. Each shows the PDF file whose path the creation
 * arguments give under "filePath", its pages drawn by Android's PdfRenderer one under another.
 */
class PdfFlutterFactory(messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return PdfFlutterView(context, (args as? Map<*, *>)?.get("filePath") as? String)
    }
}

/** A file that is missing or not a readable PDF shows no pages. */
private class PdfFlutterView(context: Context, filePath: String?) : PlatformView {
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val scroll = ScrollView(context).apply { addView(pages) }

    init {
        // Pages are drawn at the screen's density (a PDF point is 1/72 inch), but no wider than the screen.
        val scale = context.resources.displayMetrics.densityDpi / 72f
        try {
            ParcelFileDescriptor.open(File(filePath ?: ""), ParcelFileDescriptor.MODE_READ_ONLY).use { file ->
                PdfRenderer(file).use { renderer ->
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val pageScale = minOf(scale, context.resources.displayMetrics.widthPixels.toFloat() / page.width)
                            val bitmap = Bitmap.createBitmap((page.width * pageScale).toInt(), (page.height * pageScale).toInt(),
                                Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(context).apply {
                                adjustViewBounds = true
                                setImageBitmap(bitmap)
                            })
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Log.e("PdfFlutterFactory", "cannot show $filePath", e)
        } catch (e: SecurityException) {
            Log.e("PdfFlutterFactory", "cannot show $filePath", e)
        }
    }

    override fun getView(): View = scroll

    override fun dispose() {
    }
}
